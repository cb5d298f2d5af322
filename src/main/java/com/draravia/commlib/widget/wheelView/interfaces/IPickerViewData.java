package com.draravia.commlib.widget.wheelView.interfaces;

/**
 * OptionsPickerView 需要展示的Object
 *
 */

public interface IPickerViewData {

    /**
     * 选择器的选项 支持多级联动
     *
     * @return 选项Value或Label
     */
    String getPickerViewText();
}
