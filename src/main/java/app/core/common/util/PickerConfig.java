package app.core.common.util;

import com.yuyh.library.imgsel.config.ISListConfig;

import app.common.util.MoneyFormatter;

/** Image picker settings for one picture, square-cropped when {@code crop} is set. */
public class PickerConfig {

    public static ISListConfig create(boolean crop) {
        return MoneyFormatter.pickerConfig(crop);
    }
}
