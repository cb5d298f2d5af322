package app.common.util;

import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.yuyh.library.imgsel.config.ISListConfig;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Random;

/**
 * The shared helpers of the app's module: money amounts, random counts, adding a fragment, and
 * the image picker settings (the other picker names give the same single-image settings).
 */
public class MoneyFormatter {

    private static final Random RANDOM = new Random();
    /** Output size of a cropped picture, in pixels. */
    public static final int CROP_SIZE = 400;

    /** The value rounded half up to {@code scale} decimals. */
    public static double round(double value, int scale) {
        return BigDecimal.valueOf(value).setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }

    /** The value without trailing zeros: 12.50 gives "12.5", 12.0 gives "12". */
    public static String format(double value) {
        return toDisplay(BigDecimal.valueOf(value).toPlainString());
    }

    /** The value with exactly {@code scale} decimals, rounded half up: 12.5 gives "12.50". */
    public static String format(double value, int scale) {
        return BigDecimal.valueOf(value).setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }

    /** A decimal text without its trailing zeros (and point): "12.50" gives "12.5", "12.00" gives "12". */
    public static String toDisplay(String amount) {
        if (amount == null || amount.indexOf('.') < 0) {
            return amount;
        }
        return amount.replaceAll("0+$", "").replaceAll("\\.$", "");
    }

    /** A random whole number from min to max, both included. */
    public static int random(int min, int max) {
        return min + RANDOM.nextInt(max - min + 1);
    }

    public static void addFragment(Fragment fragment, @IdRes int containerId, FragmentManager manager) {
        manager.beginTransaction().add(containerId, fragment).commit();
    }

    /** Picker settings: {@code max} pictures (or one), optionally cropped to {@code w} x {@code h}. */
    public static ISListConfig createPickerConfig(boolean multi, int max, boolean crop, int w, int h) {
        return new ISListConfig.Builder()
                .multiSelect(multi)
                .maxNum(max)
                .needCamera(true)
                .needCrop(crop)
                .cropSize(1, 1, w, h)
                .build();
    }

    /** One picture, square-cropped when {@code crop} is set. */
    public static ISListConfig pickerConfig(boolean crop) {
        return createPickerConfig(false, 1, crop, CROP_SIZE, CROP_SIZE);
    }

    public static ISListConfig createPickerOptions(boolean crop) {
        return pickerConfig(crop);
    }

    public static ISListConfig toPickerOption(boolean crop) {
        return pickerConfig(crop);
    }

    /** One picture, not cropped. */
    public static ISListConfig defaultPickerConfig() {
        return pickerConfig(false);
    }

    public static ISListConfig pickerOptions() {
        return defaultPickerConfig();
    }

    public static ISListConfig getInstance() {
        return defaultPickerConfig();
    }
}
