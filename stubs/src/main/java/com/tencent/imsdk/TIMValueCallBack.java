// Stand-in for Tencent IM SDK v4 (com.tencent.imsdk): the callback of calls with a result.
package com.tencent.imsdk;

public interface TIMValueCallBack<T> {
    void onError(int code, String desc);

    void onSuccess(T t);
}
