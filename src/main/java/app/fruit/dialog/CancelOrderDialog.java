/*
 * Shows a confirmation popup whose title, body text and icon depend on one of three type codes
 * given at construction, and reports the user's choice through an optional CancelListener.
 * setUiBeforShow fills the views that onCreateView stored in fields, so it needs onCreateView to
 * have run first. For the two types that show a time, setOrderTime must be called before the
 * dialog is shown. Either button calls the listener, if one is set, and then dismisses the dialog.
 */
package app.fruit.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.flyco.dialog.widget.base.BaseDialog;
import com.draravia.ydd.R;

/**
 * 游戏大厅 取消订单确认弹窗
 */
public class CancelOrderDialog extends BaseDialog<CancelOrderDialog> {

    /**
     * Type codes compared in setUiBeforShow; any other value leaves the layout's default title and
     * text and only wires the buttons.
     */
    public final static int TYPE_CANCEL = 1;
    public final static int TYPE_REFUSE = 2;
    public final static int TYPE_SOON = 3;

    public int type;
    public TextView titleText;
    public TextView contentText;
    public TextView sureText;
    public TextView cancelText;
    public CancelListener listener;
    public ImageView iconView;
    public String orderTime;


    public CancelOrderDialog(Context mContext, int type) {
        super(mContext);
        this.type = type;
    }

    public void setOrderTime(String time) {
        orderTime = time;
    }


    @Override
    public View onCreateView() {
        View view = View.inflate(mContext, R.layout.dialog_order_cancel, null);
        sureText = view.findViewById(R.id.confirmTvSure);
        cancelText = view.findViewById(R.id.confirmTvCancel);
        contentText = view.findViewById(R.id.confirm_content);
        titleText = view.findViewById(R.id.confirm_title);
        iconView = view.findViewById(R.id.ivIcon);
        widthScale(0.9f);


        return view;
    }

    @Override
    public void setUiBeforShow() {
        if (type == TYPE_CANCEL) {
            // The body is the string resource, then orderTime, then a two-character suffix; an
            // orderTime that was never set is joined as the text null.
            String desc = mContext.getString(R.string.order_cancel_desc) + orderTime + "开始";
            SpannableString spannableString = new SpannableString(desc);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#f93b3b"));
            // The span colors from index 6 to the end, suffix included, so the resource text must
            // be at least 6 characters long or setSpan throws; for a 20-character desc it colors
            // indices 6 to 19.
            spannableString.setSpan(colorSpan, 6, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            contentText.setText(spannableString);
            titleText.setText(mContext.getString(R.string.order_cancel_title));
        }
        if (type == TYPE_REFUSE) {
            contentText.setText(mContext.getString(R.string.order_refuse_desc));
            titleText.setText(mContext.getString(R.string.order_refuse_title));
        }
        if (type == TYPE_SOON) {
            String desc = mContext.getString(R.string.order_service_soon_desc) + orderTime + "开始";
            SpannableString spannableString = new SpannableString(desc);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#f93b3b"));
            // Unlike the cancel case, the span stops two characters early so the suffix keeps the
            // default color: for a 20-character desc it colors indices 6 to 17.
            spannableString.setSpan(colorSpan, 6, spannableString.length() - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            contentText.setText(spannableString);
            titleText.setText(mContext.getString(R.string.order_service_soon_title));
            iconView.setImageResource(R.drawable.icon_order_dark_right);
        }
        // Back press and outside taps cannot close this dialog, so the user must leave through one
        // of the two buttons, and each of them calls the listener when one is set.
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

    public void setListener(CancelListener listener) {
        this.listener = listener;
    }


    public interface CancelListener {
        void onSureClick();

        void onCancel();
    }
}
