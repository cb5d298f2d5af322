package com.tencent.qcloud.tim.uikit.restructure.repository.interfaces;

/**
 * Hands a result on. A CallBack added to a repository with addDataObserver is kept and notified
 * as a DataObserver: its notifications arrive at onCallBack.
 */
public interface CallBack<T> extends DataObserver<T> {

    void onCallBack(T data);

    @Override
    default void onObservedNotify(T data) {
        onCallBack(data);
    }
}
