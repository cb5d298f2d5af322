/*
 * Toasts the result of sending a gift message with fixed texts for failure and success. errCode
 * and errMsg are not shown, so every failure looks the same to the user.
 */
package app.chat2;

import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

public class GiftSendCallback implements IUIKitCallBack {
    public final GiftSendListener giftSendListener;

    public GiftSendCallback(GiftSendListener giftSendListener) {
        this.giftSendListener = giftSendListener;
    }

    @Override
    public void onError(String module, int errCode, String errMsg) {
        ToastUtil.toastLongMessage("礼物发送失败");
    }

    @Override
    public void onSuccess(Object data) {
        ToastUtil.toastLongMessage("礼物发送成功");
    }
}
