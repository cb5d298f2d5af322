/*
 * Shows a shipment's tracking in a dialog built in onCreate from the LogisticsInfo.ResBean passed
 * in. A header line joins the courier and waybill number, then one inflated row per step is
 * appended to a vertical list, the first row colored apart from the rest; a close button
 * dismisses.
 */
package com.draravia.ydd.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draravia.fruit.bean.LogisticsInfo;
import com.draravia.ydd.R;

/**
 * The delivery tracking of a shop order: courier and waybill number, then each step with its
 * time, newest first.
 */
public class LogisticsInfoDialog extends Dialog {

    private final LogisticsInfo.ResBean info;

    public LogisticsInfoDialog(Context context, LogisticsInfo.ResBean info) {
        super(context);
        this.info = info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature must be requested before content is set, so this comes ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_logistics_info);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView companyView = findViewById(R.id.tv_company);
        // Nulls become empty text; two spaces separate the parts, so a null number gives the
        // courier followed by two spaces.
        companyView.setText((info.getCom() == null ? "" : info.getCom()) + "  " + (info.getNu() == null ? "" : info.getNu()));
        LinearLayout stepsLayout = findViewById(R.id.ll_steps);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Steps are shown in the list's own order; getData() must not be null here.
        for (int i = 0; i < info.getData().size(); i++) {
            LogisticsInfo.ResBean.DataBean step = info.getData().get(i);
            // Inflating against the parent without attaching picks up its layout params; addView
            // below attaches the row.
            View stepView = inflater.inflate(R.layout.item_logistics_step, stepsLayout, false);
            TextView contextView = stepView.findViewById(R.id.tv_step_context);
            TextView timeView = stepView.findViewById(R.id.tv_step_time);
            contextView.setText(step.getContext());
            timeView.setText(step.getTime());
            // Only index 0, the newest step, gets the highlight color; every other step uses the
            // grey.
            contextView.setTextColor(i == 0 ? Color.parseColor("#FF4D88") : Color.parseColor("#333333"));
            stepsLayout.addView(stepView);
        }
        findViewById(R.id.tv_close).setOnClickListener(v -> dismiss());
    }
}
