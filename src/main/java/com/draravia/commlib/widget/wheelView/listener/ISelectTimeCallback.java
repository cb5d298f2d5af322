package com.draravia.commlib.widget.wheelView.listener;

/**
 * 时间选择callback
 *
 */
public interface ISelectTimeCallback {

    /**
     * 时间选择后回调
     */
    void onTimeSelectChanged();
}
