package com.tencent.qcloud.tim.uikit.base;

/**
 * End of a long-running step (such as marking every conversation read).
 */
public interface LoadingCallBack {

    void onSuccess();

    void onError();
}
