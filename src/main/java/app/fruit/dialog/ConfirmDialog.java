/*
 * Modal confirm dialog with an optional title and content and two buttons. Each button calls the
 * matching OrderActionListener method when a callback is set, then dismisses. Back press and
 * outside touches are disabled, so only these buttons close it.
 */
package app.fruit.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.draravia.ydd.R;

import com.flyco.dialog.widget.base.BaseDialog;

public class ConfirmDialog extends BaseDialog<ConfirmDialog> {

  public final String title;
  public final String content;
  public OrderActionListener callback;
  public TextView confirmButton;
  public TextView cancelButton;

  public ConfirmDialog(Context context, String title, String content,
      OrderActionListener callback) {
    super(context);
    this.title = title;
    this.content = content;
    this.callback = callback;
  }

  public static void showDefault(Context context) {
    new ConfirmDialog(context,"确定要接单吗?","",null).show();
  }

  @Override
  public View onCreateView() {
    View view = View.inflate(mContext, R.layout.dialog_game_confirm, null);
    TextView tvTitle = view.findViewById(R.id.tv_title);
    TextView tvContent = view.findViewById(R.id.tv_content);
    confirmButton = view.findViewById(com.fruitgarden.v2.ydd.R.id.btn_ok);
    cancelButton = view.findViewById(R.id.btn_cancel);
    widthScale(0.95f);
    // A blank title or content hides its view instead of showing an empty line.
    if (TextUtils.isEmpty(title)) {
      tvTitle.setVisibility(View.GONE);
    } else {
      tvTitle.setVisibility(View.VISIBLE);
      tvTitle.setText(this.title);
    }
    if (TextUtils.isEmpty(content)) {
      tvContent.setVisibility(View.GONE);
    } else {
      tvContent.setVisibility(View.VISIBLE);
      tvContent.setText(this.content);
    }
    return view;
  }

  @Override
  public void setUiBeforShow() {
    // The callback may be null, as it is in showDefault, so both handlers check it before calling.
    setCancelable(false);
    setCanceledOnTouchOutside(false);
    // In both handlers the callback runs before dismiss.
    confirmButton.setOnClickListener(v -> {
      if (callback != null) {
        callback.onConfirm();
      }
      dismiss();
    });
    cancelButton.setOnClickListener(v -> {
      if (callback != null) {
        callback.onCancel();
      }
      dismiss();
    });
  }
}
