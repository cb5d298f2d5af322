/*
 * Shows a two-button prompt, built in onCreate, for when no delivery address is set. Cancel only
 * dismisses; the add button dismisses and then calls the optional AddressSetListener.
 */
package com.draravia.ydd.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;

import com.draravia.ydd.R;

/**
 * Checkout without a delivery address: "去添加" hands over to the listener (the address book),
 * "取消" just closes.
 */
public class NoAddressDialog extends Dialog {

    public interface AddressSetListener {
        void onAddressSet();
    }

    /**
     * May stay null; the add button then only closes the dialog.
     */
    private AddressSetListener addressSetListener;

    public NoAddressDialog(Context context) {
        super(context);
    }

    public void setAddressSetListener(AddressSetListener addressSetListener) {
        this.addressSetListener = addressSetListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_no_address);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        // Dismissing first closes the prompt before the listener runs, whatever it then opens.
        findViewById(R.id.tv_add_address).setOnClickListener(v -> {
            dismiss();
            if (addressSetListener != null) {
                addressSetListener.onAddressSet();
            }
        });
    }
}
