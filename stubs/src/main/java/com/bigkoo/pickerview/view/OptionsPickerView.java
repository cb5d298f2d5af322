// Stand-in for Android-PickerView's option picker (com.contrarywind:Android-PickerView is not
// served).
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A dialog with a title, one wheel of the options and its label; confirm reports the picked index
 * to the OnOptionsSelectListener, cancel closes it.
 */
public class OptionsPickerView<T> {
    private final Context context;
    private final OnOptionsSelectListener listener;
    private final String title;
    private final String label;
    private final int selectOption;
    private List<T> options = new ArrayList<>();

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, String title, String label, int selectOption) {
        this.context = context;
        this.listener = listener;
        this.title = title;
        this.label = label;
        this.selectOption = selectOption;
    }

    public void setPicker(List<T> options) {
        this.options = options == null ? new ArrayList<T>() : options;
    }

    public void show() {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        TextView cancel = text("取消");
        TextView titleView = text(title);
        TextView confirm = text("确定");
        bar.addView(cancel);
        bar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(confirm);
        root.addView(bar);

        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER);
        // The library's own wheel view is replaced by a platform NumberPicker, so its look and
        // scrolling differ from the library's picker.
        NumberPicker wheel = new NumberPicker(context);
        wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        String[] names = new String[Math.max(1, options.size())];
        for (int i = 0; i < names.length; i++) {
            names[i] = i < options.size() ? String.valueOf(options.get(i)) : "";
        }
        wheel.setMinValue(0);
        wheel.setMaxValue(names.length - 1);
        wheel.setDisplayedValues(names);
        wheel.setValue(Math.max(0, Math.min(selectOption, names.length - 1)));
        wheel.setWrapSelectorWheel(false);
        row.addView(wheel);
        row.addView(text(label));
        root.addView(row);

        cancel.setOnClickListener(v -> dialog.dismiss());
        confirm.setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null && !options.isEmpty()) {
                // There is only one wheel here, so the second and third indexes are always 0,
                // whereas the library reports the picked index of each of its linked wheels.
                listener.onOptionsSelect(wheel.getValue(), 0, 0, v);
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

    private TextView text(String value) {
        TextView view = new TextView(context);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setGravity(Gravity.CENTER);
        view.setText(value);
        return view;
    }
}
