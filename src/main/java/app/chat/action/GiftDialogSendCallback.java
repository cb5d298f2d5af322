/*
 * Handles the result of the gift-select dialog. A reply that parses as ok with a res posts a gift
 * message into the chat through the holder's chatLayout, code 5010 shows the server's msg and
 * opens the charge dialog, and any other reply shows a fixed error toast. Dialog errors show their
 * own message.
 */
package app.chat.action;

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

public class GiftDialogSendCallback implements GiftSelectDialog.GiftSelectListener {

    /**
     * Supplies chatLayout for the gift message and helper for the charge dialog's context.
     */
    public final PermissionClickListener presenter;

    public GiftDialogSendCallback(PermissionClickListener presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onGiftSent(GiftListBean.ResBean.GiftBean giftBean, @NotNull String giftJson, int giftNum) {
        // JsonUtils.fromJson answers null for empty or malformed text, so every branch checks
        // msgBean, and a null reaches the fixed error toast.
        MsgBean msgBean = JsonUtils.fromJson(giftJson, MsgBean.class);
        // Only a parsed reply with status "ok" and a non-null res sends the gift message into the
        // chat, carrying its gift_log_id.
        if (msgBean != null && "ok".equals(msgBean.getStatus()) && msgBean.getRes() != null) {
            MessageInfo info = MessageInfoUtil.buildGiftMessage(giftBean, msgBean.getRes().getGift_log_id());
            presenter.chatLayout.sendMessage(info, false, null, giftJson, giftNum);
        } else if(msgBean!=null && msgBean.getCode() == 5010){
            ToastUtil.toastLongMessage(msgBean.getMsg());
            // The cast throws unless the presenter's context is an Activity.
            MengChargeDialog.Companion.show((Activity) ChatPresenter.getContext(presenter.helper),2);
        }else ToastUtil.toastLongMessage("未知错误");
    }

    @Override
    public void onGiftError(@NotNull String message, int i) {
        ToastUtil.toastLongMessage(message);
    }
}
