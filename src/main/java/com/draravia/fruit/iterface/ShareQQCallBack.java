/*
 * Reports a failed share by logging the error message under this listener's tag and showing it as
 * a toast; start, result and cancel events are ignored.
 */
package com.draravia.fruit.iterface;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import app.log.LogUtils;
import app.common.toast.ToastHelper;

public class ShareQQCallBack implements UMShareListener {
    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {

    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        LogUtils.logLong("ShareQQCallBack", throwable.getMessage());
        ToastHelper.show(throwable.getMessage());
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {

    }
}
