// Stand-in for TUIKit, the Tencent IM UI kit (v4 line) as the app forked it: base.IUIKitCallBack,
// written for the app over the local Tencent IM replacement (com.tencent.imsdk stand-in).
package com.tencent.qcloud.tim.uikit.base;

/**
 * The kit's result callback.
 */
public interface IUIKitCallBack {
    void onSuccess(Object data);

    void onError(String module, int errCode, String errMsg);
}
