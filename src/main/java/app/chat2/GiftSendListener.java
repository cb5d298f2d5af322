/*
 * Handles the gift dialog's server result. The JSON reply decides whether a gift message is sent
 * into the current chat, a recharge dialog opens, or an error toast appears. Sending goes through
 * ChatManager's kit with a GiftSendCallback that shows the final toast.
 */
package app.chat2;

import android.app.Activity;

import com.tencent.qcloud.tim.uikit.bean.GiftListBean;
import com.tencent.qcloud.tim.uikit.bean.MsgBean;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import app.fruit.dialog.GiftSelectDialog;
import app.fruit.dialog.MengChargeDialog;
import app.common.json.JsonUtils;

import org.jetbrains.annotations.NotNull;

public class GiftSendListener implements GiftSelectDialog.GiftSelectListener {
    public final ChatManager chatManager;
    public final Activity activity;

    public GiftSendListener(ChatManager chatManager, Activity activity) {
        this.chatManager = chatManager;
        this.activity = activity;
    }

    @Override
    public void onGiftSent(GiftListBean.ResBean.GiftBean gift, @NotNull String result, int count) {
        // A parse failure yields null and falls through to the generic error toast.
        MsgBean bean = JsonUtils.fromJson(result, MsgBean.class);
        if (bean != null && "ok".equals(bean.getStatus()) && bean.getRes() != null) {
            // The server's gift_log_id is embedded in the message, and the raw result and count
            // are passed along with it.
            MessageInfo message = MessageInfoUtil.buildGiftMessage(gift, bean.getRes().getGift_log_id());
            ChatManager.getChatManagerKit(chatManager).sendMessage(message, false, new GiftSendCallback(this), result, count);
        } else if (bean != null && bean.getCode() == 5010) {
            ToastUtil.toastLongMessage(bean.getMsg());
            int defaultTab = 2;
            MengChargeDialog.Companion.show(activity, defaultTab);
        } else {
            ToastUtil.toastLongMessage("未知错误");
        }
    }

    @Override
    public void onGiftError(@NotNull String message, int code) {
        // Dialog-side failures show the message as given, and no chat message is sent.
        ToastUtil.toastLongMessage(message);
    }
}
