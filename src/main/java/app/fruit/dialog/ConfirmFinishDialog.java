/*
 * Modal confirmation popup for finishing an order. It shows a fixed resource message with its tail
 * highlighted and reports the user's choice through an optional ConfirmListener. setUiBeforShow
 * relies on the views that onCreateView stored in fields, and each button calls the listener, if
 * one is set, before dismissing.
 */
package app.fruit.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.flyco.dialog.widget.base.BaseDialog;
import com.draravia.ydd.R;

/**
 * 订单确认完成弹窗
 */
public class ConfirmFinishDialog extends BaseDialog<ConfirmFinishDialog> {

    public TextView sureText;
    public TextView cancelText;
    public TextView contentText;
    public ConfirmListener listener;

    public ConfirmFinishDialog(Context mContext) {
        super(mContext);
    }


    @Override
    public View onCreateView() {
        View view = View.inflate(mContext, R.layout.dialog_confirm_finish, null);
        sureText = view.findViewById(R.id.confirmTvSure);
        cancelText = view.findViewById(R.id.confirmTvCancel);
        contentText = view.findViewById(R.id.confirm_content);
        widthScale(0.9f);

        return view;
    }

    @Override
    public void setUiBeforShow() {
        String desc = mContext.getString(R.string.order_sure_desc);
        SpannableString spannableString = new SpannableString(desc);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#f93b3b"));
        // The span colors from index 19 to the end of the resource text, so that text must have at
        // least 19 characters or setSpan throws.
        spannableString.setSpan(colorSpan, 19, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        contentText.setText(spannableString);
        // Back press and outside taps are both disabled, so the dialog closes only through its two
        // buttons.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        sureText.setOnClickListener(v -> {
            if (listener != null) {
                listener.onSureClick();
            }
            dismiss();
        });

        cancelText.setOnClickListener(v -> {
            if (listener != null) {
                listener.onCancel();
            }
            dismiss();
        });

    }

    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }


    public interface ConfirmListener {
        void onSureClick();

        void onCancel();
    }
}
