/*
 * Closes the share-request loading dialog. When the reply parses with status "ok" and a non-null
 * res, it opens the share dialog for the returned image URL. A network failure ends without a
 * message, while an unusable reply shows a retry toast.
 */
package app.game.helper;

import android.app.Activity;

import com.draravia.fruit.bean.GoodsShareBean;
import com.draravia.ydd.dialog.LoadingDialog;
import com.draravia.ydd.utils.ShareUtils;

import app.common.http.HttpCallback2;
import app.common.toast.ToastHelper;
import app.common.json.JsonUtils;

public final class GoodsShareCallback implements HttpCallback2 {
    public final LoadingDialog dialog;
    public final Activity activity;

    public GoodsShareCallback(LoadingDialog dialog, Activity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void httpFail(String error, int failCode) {
        // A network failure only closes the dialog; the user gets no message.
        dialog.dismissDialog();

    }

    @Override
    public void httpSuccess(String msg, int sucCode) {
        dialog.dismissDialog();
        GoodsShareBean shareBean = JsonUtils.fromJson(msg, GoodsShareBean.class);
        if (shareBean != null && "ok".equals(shareBean.getStatus())
                && shareBean.getRes() != null) {
            GoodsShareBean.ResBean resBean = shareBean.getRes();
            ShareUtils.shareImgDialog(activity, resBean.getUrl());
        } else {
            ToastHelper.showToast((CharSequence) "分享失败，请重试");
        }
    }
}
