/*
 * ARouter provider that downloads a URL to a local path and reports the result through a
 * TIMCallBack.
 */
package com.tencent.qcloud.tim.uikit.service;

import android.support.annotation.NonNull;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.tencent.imsdk.TIMCallBack;

public interface ImDownloadHttpService extends IProvider {
    void downLoad(@NonNull String url, @NonNull String path, @NonNull TIMCallBack timCallBack);

}
