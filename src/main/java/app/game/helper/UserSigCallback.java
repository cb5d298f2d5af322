/*
 * Handles the server reply carrying the IM signature. On an "ok" status it stores the signature in
 * UserSigConfig.userSig and continues to the TUIKit login through ImLoginHelper.loginWithSig.
 * Otherwise it notifies the listener of failure and shows a toast.
 */
package app.game.helper;

import com.draravia.fruit.bean.MsgUserSigBean;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import app.core.game.trtc.config.UserSigConfig;
import app.common.http.HttpCallback2;
import app.common.json.JsonUtils;

public class UserSigCallback implements HttpCallback2 {
    public final ImLoginHelper owner;
    public final String userId;

    public UserSigCallback(ImLoginHelper owner, String userId) {
        this.owner = owner;
        this.userId = userId;
    }

    @Override
    public void httpFail(String error, int failCode) {
        if (ImLoginHelper.getListener(owner) != null) {
            ImLoginHelper.getListener(owner).onLoginFail();
        }
        // The raw error string from the HTTP layer becomes the toast text.
        ToastUtil.toastLongMessage(error);
    }

    @Override
    public void httpSuccess(String msg, int sucCode) {
        MsgUserSigBean msgUserSigBean = JsonUtils.fromJson(msg, MsgUserSigBean.class);
        if (msgUserSigBean != null && "ok".equals(msgUserSigBean.getStatus())) {
            // getRes() is dereferenced without a check, so an "ok" reply must carry a res. The
            // signature is stored globally before the login starts.
            UserSigConfig.userSig = msgUserSigBean.getRes().getSig();
            ImLoginHelper.loginWithSig(owner, msgUserSigBean.getRes().getSig(), userId);
        } else {
            if (ImLoginHelper.getListener(owner) != null) {
                ImLoginHelper.getListener(owner).onLoginFail();
            }
            // Falls back to "未知错误" when the reply did not parse or carried no message.
            ToastUtil.toastLongMessage(msgUserSigBean != null && msgUserSigBean.getMsg() != null ? msgUserSigBean.getMsg() : "未知错误");
        }
    }
}
