package com.draravia.ydd.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draravia.fruit.bean.LogisticsInfo;
import com.draravia.ydd.R;

import java.util.Map;

/**
 * A shop order's delivery tracking: one entry per record of the answer, in the server's order,
 * showing the record's values one per line.
 */
public class LogisticsInfoDialog extends Dialog {

    public LogisticsInfoDialog(Context context, LogisticsInfo.ResBean info) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_logistics_info);
        LinearLayout list = findViewById(R.id.ly_logistics_list);
        for (Object record : info.getData()) {
            TextView line = new TextView(context);
            line.setPadding(0, 8, 0, 8);
            line.setText(recordText(record));
            list.addView(line);
        }
        findViewById(R.id.tv_logistics_close).setOnClickListener(v -> dismiss());
    }

    private static String recordText(Object record) {
        if (record instanceof Map) {
            StringBuilder text = new StringBuilder();
            for (Object value : ((Map<?, ?>) record).values()) {
                if (value != null && !TextUtils.isEmpty(value.toString())) {
                    text.append(text.length() == 0 ? "" : "\n").append(value);
                }
            }
            return text.toString();
        }
        return String.valueOf(record);
    }
}
