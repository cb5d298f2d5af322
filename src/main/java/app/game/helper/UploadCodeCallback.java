/*
 * Handles the reply to uploadAvatar's multipart image upload. The loading dialog is dismissed
 * first on every path. The optional AvatarListener then receives the hosted image URL from
 * res.url. If the request fails or the reply is unusable, a toast is shown and onFail is called.
 */
package app.game.helper;

import android.text.TextUtils;

import com.draravia.ydd.bean.mine.UploadCodeBean;
import com.draravia.ydd.dialog.LoadingDialog;

import app.common.http.HttpCallback2;
import app.common.toast.ToastHelper;
import app.common.json.JsonUtils;

import java.util.Locale;

public final class UploadCodeCallback implements HttpCallback2 {
    public final LoadingDialog dialog;
    public final AvatarUploader.AvatarListener listener;

    public UploadCodeCallback(LoadingDialog dialog, AvatarUploader.AvatarListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void httpFail(String msg, int code) {
        dialog.dismissDialog();
        ToastHelper.showToast(String.format(Locale.CHINA, "", msg));
        if (listener != null) {
            listener.onFail();
        }
    }

    @Override
    public void httpSuccess(String json, int tokenStatus) {
        dialog.dismissDialog();
        UploadCodeBean bean = JsonUtils.fromJson(json, UploadCodeBean.class);
        // Four checks guard the URL: a parsed bean, a matching status, a non-null res and a
        // non-empty url. Their order matters because each later check dereferences what the one
        // before it tested.
        if (bean == null || !"".equals(bean.getStatus()) || bean.getRes() == null || TextUtils.isEmpty(bean.getRes().getUrl())) {
            ToastHelper.showToast("");
            if (listener != null) {
                listener.onFail();
            }
            return;
        }

        // The listener gets only the URL string, not the rest of the bean.
        if (listener != null) {
            listener.onSuccess(bean.getRes().getUrl());
        }
    }
}
