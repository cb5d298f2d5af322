// Stand-in for FlycoDialog's dialog base (com.flyco.dialog:FlycoDialog_Lib is not served).
package com.flyco.dialog.widget.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

/**
 * The subclass's onCreateView() sits in mLlControlHeight inside the full-window mLlTop;
 * setUiBeforShow() runs as the dialog starts; widthScale/heightScale size the content as a share
 * of the screen; a tap outside the content dismisses the dialog when an outside touch may cancel
 * it.
 */
public abstract class BaseDialog<T extends BaseDialog<T>> extends Dialog {
    protected Context mContext;
    /** The whole window; its gravity places the content. */
    protected LinearLayout mLlTop;
    /** Holds the view of onCreateView, sized by widthScale/heightScale. */
    protected LinearLayout mLlControlHeight;
    private final boolean isPopupStyle;
    private float widthScale = 1f;
    private float heightScale;
    private boolean cancelOnTouchOutside = true;

    public BaseDialog(Context context) {
        this(context, false);
    }

    public BaseDialog(Context context, boolean isPopupStyle) {
        super(context);
        this.mContext = context;
        this.isPopupStyle = isPopupStyle;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);
    }

    public abstract View onCreateView();

    public abstract void setUiBeforShow();

    /** Called with the view of onCreateView once it is in the dialog; taps on it don't dismiss. */
    public void onViewCreated(View inflate) {
        inflate.setClickable(true);
    }

    /** Content width as a share of the screen width (0 = as wide as its content). */
    @SuppressWarnings("unchecked")
    public T widthScale(float widthScale) {
        this.widthScale = widthScale;
        return (T) this;
    }

    /** Content height as a share of the screen height (0 = as high as its content). */
    @SuppressWarnings("unchecked")
    public T heightScale(float heightScale) {
        this.heightScale = heightScale;
        return (T) this;
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        this.cancelOnTouchOutside = cancel;
        super.setCanceledOnTouchOutside(cancel);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLlTop = new LinearLayout(mContext);
        mLlTop.setGravity(Gravity.CENTER);
        mLlControlHeight = new LinearLayout(mContext);
        mLlControlHeight.setOrientation(LinearLayout.VERTICAL);
        View content = onCreateView();
        mLlControlHeight.addView(content);
        mLlTop.addView(mLlControlHeight);
        onViewCreated(content);
        mLlTop.setOnClickListener(v -> {
            if (cancelOnTouchOutside) {
                dismiss();
            }
        });
        int size = isPopupStyle ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT;
        setContentView(mLlTop, new ViewGroup.LayoutParams(size, size));
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(size, size);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        setUiBeforShow();
        DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
        int width = widthScale == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : (int) (metrics.widthPixels * widthScale);
        int height = heightScale == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : (int) (metrics.heightPixels * heightScale);
        mLlControlHeight.setLayoutParams(new LinearLayout.LayoutParams(width, height));
    }
}
