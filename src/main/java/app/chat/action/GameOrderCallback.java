/*
 * Handles the reply to an order lookup for the current chat. With an "ok" status it stores the
 * reply's tm value in ChatPresenter.gameInviteId. It then shows the order notice, or loads player
 * details in non-silent mode when there is no order record. On failure or a bad status it loads
 * details silently and hides the notice bar.
 */
package app.chat.action;

import android.view.View;

import com.tencent.qcloud.tim.uikit.bean.YddGameOrderBean;
import com.tencent.qcloud.tim.uikit.component.NoticeLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.service.HttpCallback;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import app.common.json.JsonUtils;

/**
 * 在有订单状态下   陪玩详情 回调
 */
public class GameOrderCallback implements HttpCallback {
    public final ChatLayout chatLayout;
    public final ChatPresenter host;


    public GameOrderCallback(ChatPresenter host, ChatLayout chatLayout) {
        this.host = host;
        this.chatLayout = chatLayout;

    }

    @Override
    public void httpFail(String tag, int id) {
        // This is a silent detail load (true), so the game entry is still fetched while the notice
        // is unpinned and hidden.
        ChatPresenter.loadGamePlayerDetailFor(this.host, chatLayout.getChatInfo().getId(), true);
        NoticeLayout noticeLayout2 = chatLayout.getNoticeLayout();
        noticeLayout2.alwaysShow(false);
        noticeLayout2.setVisibility(View.GONE);

        ToastUtil.toastLongMessage(tag);
    }

    @Override
    public void httpSuccess(String tag, int id) {
        YddGameOrderBean bean = JsonUtils.fromJson(tag, YddGameOrderBean.class);
        if (bean != null && "ok".equals(bean.getStatus())) {
            // The value is held in a static field shared across presenters, and it is set before
            // either branch runs.
            ChatPresenter.gameInviteId = bean.getTm();


            // With no order record this falls back to a non-silent player-detail load, which may
            // show the order-now notice instead.
            if (bean.getRes() == null) {
                ChatPresenter.loadGamePlayerDetailFor(this.host, chatLayout.getChatInfo().getId(), false);
            } else {
                this.host.updateOrderNotice(chatLayout, bean.getRes(), bean.getTm());
            }
        } else {
            ChatPresenter.loadGamePlayerDetailFor(this.host, chatLayout.getChatInfo().getId(), true);
            NoticeLayout noticeLayout2 = chatLayout.getNoticeLayout();
            noticeLayout2.alwaysShow(false);
            noticeLayout2.setVisibility(View.GONE);
        }
    }
}
