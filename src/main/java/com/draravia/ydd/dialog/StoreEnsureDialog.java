/*
 * Shows a confirmation dialog whose title and message depend on the type given to the constructor:
 * self-pickup names the store, any other type names the delivery address. Its two buttons each
 * dismiss the dialog and then call the matching method of the optional StoreEnsureListener.
 */
package com.draravia.ydd.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.draravia.ydd.R;

/**
 * Asks to confirm the order before it is made: type 1 (self-pickup) names the pickup store, type
 * 2 (delivery) the delivery address; "确定" and "取消" go to the listener.
 */
public class StoreEnsureDialog extends Dialog {

    /**
     * TYPE_SELF picks the pickup text; onCreate shows the delivery text for any other value,
     * TYPE_DELIVERY included.
     */
    public static final int TYPE_SELF = 1, TYPE_DELIVERY = 2;

    public interface StoreEnsureListener {
        void onStoreEnsure();

        void onStoreCancel();
    }

    private final int type;
    private final String store;
    private final String address;
    private StoreEnsureListener listener;

    public StoreEnsureDialog(Context context, int type, String store, String address) {
        super(context);
        this.type = type;
        this.store = store;
        this.address = address;
    }

    public void setOnStoreListener(StoreEnsureListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_store_ensure);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView titleView = findViewById(R.id.tv_title);
        TextView contentView = findViewById(R.id.tv_content);
        // A null store or address is shown as empty text after the fixed prefix.
        if (type == TYPE_SELF) {
            titleView.setText("自提提醒");
            contentView.setText("请到以下门店自提：" + (store == null ? "" : store));
        } else {
            titleView.setText("配送提醒");
            contentView.setText("商品将配送到：" + (address == null ? "" : address));
        }
        // Both buttons dismiss before calling the listener; with no listener set, either one only
        // closes the dialog.
        findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onStoreCancel();
            }
        });
        findViewById(R.id.tv_sure).setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onStoreEnsure();
            }
        });
    }
}
