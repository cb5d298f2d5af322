/*
 * Handles the reply to the game-order query for the current chat. A valid "ok" reply updates the
 * shared gameInviteId, then shows the order notice or, when there is no order, loads the player
 * detail with false. A failed request or an invalid reply loads the player detail with true
 * instead.
 */
package app.chat.action;

import android.view.View;

import com.tencent.qcloud.tim.uikit.bean.YddGameOrderBean;
import com.tencent.qcloud.tim.uikit.component.NoticeLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.service.HttpCallback;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import app.common.json.JsonUtils;

// 查询游戏订单回调
public class OrderQueryCallback implements HttpCallback {
    public final ChatPresenter gameHelper;
    public final ChatLayout chatLayout;
    public OrderQueryCallback(ChatPresenter helper,ChatLayout layout){
        this.gameHelper=helper;
        this.chatLayout=layout;
    }
    @Override
    public void httpFail(String msg, int code) {
        // The failed request passes true, the same flag as an invalid reply, and then toasts the
        // error message.
        ChatPresenter.loadGamePlayerDetailFor(gameHelper, chatLayout.getChatInfo().getId(), true);
        ToastUtil.toastLongMessage(msg);
    }

    @Override
    public void httpSuccess(String content, int code) {
        YddGameOrderBean bean = JsonUtils.fromJson(content, YddGameOrderBean.class);
        if (bean != null && "ok".equals(bean.getStatus())) {
            ChatPresenter.gameInviteId = bean.getTm();
            if (bean.getRes() == null) {
                // 没有订单数据
                ChatPresenter.loadGamePlayerDetailFor(gameHelper, chatLayout.getChatInfo().getId(), false);
            } else {
                gameHelper.updateOrderNotice(chatLayout, bean.getRes(), bean.getTm());
            }
        } else {
            ChatPresenter.loadGamePlayerDetailFor(gameHelper, chatLayout.getChatInfo().getId(), true);

            // 状态异常时隐藏通知栏
            NoticeLayout noticeLayout = chatLayout.getNoticeLayout();
            noticeLayout.alwaysShow(false);
            noticeLayout.setVisibility(View.GONE);
        }
    }
}
