/*
 * Handles the reply to the avatar verification request started by AvatarUploader.checkAvatar2,
 * then reports to the optional AvatarListener. The loading dialog is dismissed first on every
 * path. Verification passes only when the reply parses, its status matches, res is present and
 * res.stat is 1. The listener then receives the same avatarUrl that was submitted. Every other
 * outcome shows a toast and calls onFail.
 */
package app.game.helper;

import com.draravia.fruit.bean.VerifyAvatarBean;
import com.draravia.ydd.dialog.LoadingDialog;

import app.common.http.HttpCallback2;
import app.common.toast.ToastHelper;
import app.common.json.JsonUtils;

public final class AvatarCheckCallback implements HttpCallback2 {

    public final LoadingDialog dialog;
    public final AvatarUploader.AvatarListener callback;
    /**
     * Kept from the request because onSuccess passes it back unchanged.
     */
    public final String avatarUrl;

    public AvatarCheckCallback(LoadingDialog dialog, AvatarUploader.AvatarListener callback, String avatarUrl) {
        this.dialog = dialog;
        this.callback = callback;
        this.avatarUrl = avatarUrl;
    }

    @Override
    public void httpFail(String msg, int code) {
        dialog.dismissDialog();
        ToastHelper.showToast("");
        if (callback != null) {
            callback.onFail();
        }
    }

    @Override
    public void httpSuccess(String json, int tokenStatus) {
        dialog.dismissDialog();
        VerifyAvatarBean bean = JsonUtils.fromJson(json, VerifyAvatarBean.class);
        // A malformed or rejected reply is turned away before stat is read, which also keeps
        // getRes() from being dereferenced while null.
        if (bean == null || !"".equals(bean.getStatus()) || bean.getRes() == null) {
            ToastHelper.showToast("人像验证错误！");
            if (callback != null) {
                callback.onFail();
            }
            return;
        }

        // stat == 1 表示验证通过
        if (bean.getRes().getStat() == 1) {
            if (callback != null) {
                callback.onSuccess(avatarUrl);
            }
        } else {
            ToastHelper.showToast("人像验证失败！");
            if (callback != null) {
                callback.onFail();
            }
        }
    }
}
