package com.draravia.commlib.widget.wheelView.listener;

/**
 * WheelView切换item监听
 *
 */
public interface OnItemSelectedListener {
    /**
     * 切换item后回调
     *
     * @param index item索引下标
     */
    void onItemSelected(int index);
}
