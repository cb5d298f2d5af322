// Stand-in for CityPicker's wheel picker (liji.library.dev:citypickerview is not served).
package com.lljjcoder.style.citypickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * A dialog with a province, a city and a district wheel; confirm hands the three picked items to
 * the listener, cancel closes it. The region list is a short built-in one (the library ships the
 * whole country as a data file).
 */
public class CityPickerView {
    /** province:city=district|district;city=...  entries are split by '/'; a leading '*' marks Hong Kong, Macao, Taiwan. */
    private static final String REGIONS = "北京市:北京市=东城区|西城区|朝阳区|海淀区"
            + "/上海市:上海市=黄浦区|徐汇区|浦东新区"
            + "/广东省:广州市=天河区|越秀区|海珠区;深圳市=南山区|福田区|宝安区"
            + "/湖南省:长沙市=岳麓区|芙蓉区|天心区|开福区|雨花区;株洲市=天元区|芦淞区|荷塘区"
            + "/四川省:成都市=锦江区|青羊区|武侯区"
            + "/*香港特别行政区:香港=中西区|湾仔区|九龙城区"
            + "/*澳门特别行政区:澳门=花地玛堂区|大堂区"
            + "/*台湾省:台北市=中正区|大安区";

    private Context context;
    private CityConfig config = new CityConfig.Builder().build();
    private OnCityItemClickListener listener;

    public void init(Context context) {
        this.context = context;
    }

    public void setConfig(CityConfig config) {
        this.config = config;
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Each call builds a new bottom Dialog of three framework NumberPicker wheels, whereas the
     * library draws its own wheel views; the config's row count and wheel type change nothing
     * here.
     */
    public void showCityPicker() {
        if (context == null) {
            throw new IllegalStateException("init(context) first");
        }
        List<String[]> provinces = new ArrayList<>();
        for (String entry : REGIONS.split("/")) {
            if (entry.startsWith("*")) {
                if (!config.isShowGAT()) {
                    continue;
                }
                entry = entry.substring(1);
            }
            provinces.add(entry.split(":", 2));
        }

        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        TextView cancel = text(config.getCancelTextSize(), config.getCancelTextColor(), "取消");
        TextView title = text(config.getTitleTextSize(), config.getTitleTextColor(), config.getTitle());
        TextView confirm = text(config.getConfirmTextSize(), config.getConfirmTextColor(), "确定");
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(confirm);
        root.addView(bar);

        LinearLayout wheels = new LinearLayout(context);
        NumberPicker provinceWheel = new NumberPicker(context);
        NumberPicker cityWheel = new NumberPicker(context);
        NumberPicker districtWheel = new NumberPicker(context);
        for (NumberPicker wheel : new NumberPicker[]{provinceWheel, cityWheel, districtWheel}) {
            wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            wheels.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(wheels);

        String[] provinceNames = new String[provinces.size()];
        for (int i = 0; i < provinceNames.length; i++) {
            provinceNames[i] = provinces.get(i)[0];
        }
        fill(provinceWheel, provinceNames, config.getDefaultProvinceName(), config.isProvinceCyclic());
        Runnable cityChanged = () -> fill(districtWheel,
                districts(provinces.get(provinceWheel.getValue())[1], cityWheel.getValue()),
                config.getDefaultDistrict(), config.isDistrictCyclic());
        Runnable provinceChanged = () -> {
            fill(cityWheel, cities(provinces.get(provinceWheel.getValue())[1]),
                    config.getDefaultCityName(), config.isCityCyclic());
            cityChanged.run();
        };
        provinceChanged.run();
        provinceWheel.setOnValueChangedListener((picker, oldVal, newVal) -> provinceChanged.run());
        cityWheel.setOnValueChangedListener((picker, oldVal, newVal) -> cityChanged.run());

        cancel.setOnClickListener(v -> dialog.dismiss());
        confirm.setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) {
                listener.onSelected(new ProvinceBean(value(provinceWheel)), new CityBean(value(cityWheel)),
                        new DistrictBean(value(districtWheel)));
            }
        });
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }

    private TextView text(int sp, String color, String value) {
        TextView view = new TextView(context);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
        view.setPadding(pad, pad, pad, pad);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(Color.parseColor(color));
        view.setText(value);
        return view;
    }

    private static String[] cities(String provinceData) {
        String[] entries = provinceData.split(";");
        String[] names = new String[entries.length];
        for (int i = 0; i < entries.length; i++) {
            names[i] = entries[i].split("=", 2)[0];
        }
        return names;
    }

    private static String[] districts(String provinceData, int city) {
        return provinceData.split(";")[city].split("=", 2)[1].split("\\|");
    }

    /** Shows the names on the wheel, on the given name when it is there, else on the first. */
    private static void fill(NumberPicker wheel, String[] names, String preset, boolean cyclic) {
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(names.length - 1);
        wheel.setDisplayedValues(names);
        int index = 0;
        for (int i = 0; i < names.length; i++) {
            if (names[i].equals(preset)) {
                index = i;
            }
        }
        wheel.setValue(index);
        wheel.setWrapSelectorWheel(cyclic);
    }

    private static String value(NumberPicker wheel) {
        return wheel.getDisplayedValues()[wheel.getValue()];
    }
}
