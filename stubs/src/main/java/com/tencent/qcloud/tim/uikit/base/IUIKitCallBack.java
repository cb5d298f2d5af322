// Stand-in for TUIKit (Tencent IM UI kit v4, as forked by the app): base.IUIKitCallBack, the
// kit's result callback.
package com.tencent.qcloud.tim.uikit.base;

public interface IUIKitCallBack {
    void onSuccess(Object data);

    void onError(String module, int errCode, String errMsg);
}
