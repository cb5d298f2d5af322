/*
 * Handles the comment submit reply. A status of "ok" posts an EvaluateEventBus for the order,
 * shows a toast, calls onSuccess and closes the dialog. Any other reply, or a network failure,
 * shows a toast and calls onFail while leaving the dialog open.
 */
package app.fruit.dialog;

import com.draravia.fruit.bean.JavaCommonBean;
import com.draravia.fruit.eventbus.EvaluateEventBus;

import app.common.http.HttpCallback2;
import app.common.json.JsonUtils;
import app.common.toast.ToastHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * 评论提交回调
 */
public class CommentSubmitCallback implements HttpCallback2 {

  public final CommentDialog dialog;

  public CommentSubmitCallback(CommentDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void httpFail(String msg, int i) {
    ToastHelper.show("网络请求失败");
    if (dialog.listener != null) {
      dialog.listener.onFail();
    }
  }

  @Override
  public void httpSuccess(String s, int i) {
    JavaCommonBean bean = JsonUtils.fromJson(s, JavaCommonBean.class);
    // A reply that does not parse (a null bean) counts as a failure and shows a generic message,
    // while a parsed non-ok reply shows the server's message.
    if (bean != null && "ok".equals(bean.getStatus())) {
      EventBus.getDefault().post(new EvaluateEventBus(dialog.orderId));
      ToastHelper.show("评论成功!");
      if (dialog.listener != null)
        dialog.listener.onSuccess();
      dialog.dismiss();
    } else {
      ToastHelper.show(bean != null ? bean.getMsg() : "评论失败，请重试!");
      if (dialog.listener != null)
        dialog.listener.onFail();
    }
  }
}
