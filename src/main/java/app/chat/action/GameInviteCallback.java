/*
 * Handles the server reply to a game invite action by rewriting the status stored in the invite
 * message's custom string, then posting two EventBus events so that subscribers reload the invite
 * notice and redraw the message list. A failed request only shows its error text as a long toast
 * and leaves the message and list untouched.
 */
package app.chat.action;

import com.draravia.fruit.eventbus.UpdateMessageListEventBus;
import com.draravia.fruit.eventbus.UpdateNoticeEventBus;
import com.draravia.ydd.bean.BaseReseponseBean;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.CustomStrUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import app.common.http.HttpCallback2;
import app.common.json.JsonUtils;
import app.log.LogUtils;

import org.greenrobot.eventbus.EventBus;

public class GameInviteCallback implements HttpCallback2 {
    public final ChatPresenter helper;
    public final int type;
    public final MessageInfo message;

    public GameInviteCallback(ChatPresenter helper, int type, MessageInfo message) {
        this.helper = helper;
        this.type = type;
        this.message = message;
    }

    @Override
    public void httpFail(String msg, int code) {
        ToastUtil.toastLongMessage(msg);
    }

    @Override
    public void httpSuccess(String serviceResponse, int requestType) {
        LogUtils.logLong("inviteGameCallback", serviceResponse);
        BaseReseponseBean bean = JsonUtils.fromJson(serviceResponse, BaseReseponseBean.class);
        // A reply that does not parse or whose status is not "ok" stores status 3; a successful
        // reply stores 1 when type is 1 and 2 for any other type. The two events below are posted
        // in every branch, so the list redraws after each status change.
        if (bean == null || !"ok".equals(bean.getStatus())) {
            message.setCustomStr(CustomStrUtils.setServiceSoon(message.getCustomStr(), 3));
        } else {
            if (type == 1) {
                message.setCustomStr(CustomStrUtils.setServiceSoon(message.getCustomStr(), 1));
            } else {
                message.setCustomStr(CustomStrUtils.setServiceSoon(message.getCustomStr(), 2));
            }
        }
        //刷新邀请通知
        EventBus.getDefault().post(new UpdateNoticeEventBus());
        //刷新状态显示
        EventBus.getDefault().post(new UpdateMessageListEventBus());
    }
}
