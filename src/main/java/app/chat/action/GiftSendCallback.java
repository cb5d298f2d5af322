/*
 * Finishes a gift send. A successful reply posts the gift animation event and sends a gift message
 * carrying the server's gift log id into the chat; code 5010 shows the message and opens the
 * charge dialog; anything else only toasts an error. The owner GiftSelectCallback supplies the
 * chat layout and presenter.
 */
package app.chat.action;

import android.app.Activity;

import com.draravia.fruit.eventbus.GiftAnimEventBus;
import com.draravia.ydd.evenbus.UpUserEvenBus;
import com.tencent.qcloud.tim.uikit.bean.GiftListBean;
import com.tencent.qcloud.tim.uikit.bean.MsgBean;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.service.HttpCallback;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import app.fruit.dialog.MengChargeDialog;
import app.common.json.JsonUtils;

import org.greenrobot.eventbus.EventBus;

public class GiftSendCallback implements HttpCallback {
    public final GiftSelectCallback owner;
    public final GiftListBean.ResBean.GiftBean gift;

    public GiftSendCallback(GiftSelectCallback owner, GiftListBean.ResBean.GiftBean gift) {
        this.owner = owner;
        this.gift = gift;
    }

    @Override
    public void httpFail(String msg, int code) {
        ToastUtil.toastLongMessage(msg);
    }

    @Override
    public void httpSuccess(String serviceResponse, int requestType) {
        // Posted before the reply is parsed, so subscribers refresh user data even when the gift
        // itself fails.
        EventBus.getDefault().post(new UpUserEvenBus());
        MsgBean resBean = JsonUtils.fromJson(serviceResponse, MsgBean.class);
        // The null check on getRes() is needed because its gift log id is read below. The
        // animation event names the current chat id as sender, which ChatDialogFragment compares
        // with its own chat id before playing.
        if (resBean != null && "ok".equals(resBean.getStatus()) && resBean.getRes() != null) {
            //播放礼物效果
            EventBus.getDefault().post(new GiftAnimEventBus(gift.getGift_id(),
                    gift.getGift_animation(), owner.chatLayout.getChatInfo().getId()));
            MessageInfo info = MessageInfoUtil.buildGiftMessage(gift, resBean.getRes().getGift_log_id());
            owner.chatLayout.sendMessage(info, false, null, serviceResponse, requestType);
        } else if (resBean != null && resBean.getCode() == 5010) {
            ToastUtil.toastLongMessage(resBean.getMsg());
            // The presenter's context is cast to Activity, so the presenter must have been built
            // with an activity; ChatDialogFragment builds it from getActivity().
            MengChargeDialog.Companion.show((Activity) ChatPresenter.getContext(owner.helper), 2);
        } else {
            // A reply that does not parse falls back to a fixed unknown-error text.
            ToastUtil.toastLongMessage(resBean == null ? "未知错误" : resBean.getMsg());
        }
    }
}
