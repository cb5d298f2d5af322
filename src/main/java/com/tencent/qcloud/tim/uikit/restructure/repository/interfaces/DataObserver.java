package com.tencent.qcloud.tim.uikit.restructure.repository.interfaces;

/**
 * Notified by a repository when its data changes.
 */
public interface DataObserver<T> {

    void onObservedNotify(T data);
}
