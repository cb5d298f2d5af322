/*
 * Applies a loaded remark to a CommentDialog in read-only view. It ticks the saved tags, swaps the
 * input for the evaluation text, and shows only the praise or the criticism layout according to
 * the like flag. A network failure or a non-ok reply only shows a toast and leaves the dialog
 * unchanged.
 */
package app.fruit.dialog;

import android.view.View;

import com.draravia.fruit.bean.RemarkDetailBean;

import app.common.http.HttpCallback2;
import app.common.json.JsonUtils;
import app.common.toast.ToastHelper;

/**
 * 评论详情回调
 */
public class RemarkLoadCallback implements HttpCallback2 {

  public final CommentDialog dialog;

  public RemarkLoadCallback(CommentDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void httpFail(String msg, int i) {
    ToastHelper.show("网络请求失败");
  }

  @Override
  public void httpSuccess(String s, int i) {
    RemarkDetailBean bean = JsonUtils.fromJson(s, RemarkDetailBean.class);
    if (bean != null && "ok".equals(bean.getStatus()) && bean.getRes() != null) {
      String tags = bean.getRes().getTagTypes();
      // tagTypes is the comma-joined key string that markTags matches against each check box's
      // tag.
      CommentDialog.markTags(dialog, dialog.tagGroup, tags);
      dialog.evaluateText.setVisibility(View.VISIBLE);
      dialog.contentInput.setVisibility(View.INVISIBLE);
      dialog.evaluateText.setText(bean.getRes().getRemarkContent());
      if (bean.getRes().isIsLike()) {
        dialog.praiseLayout.setVisibility(View.VISIBLE);
        dialog.differenceLayout.setVisibility(View.GONE);
      } else {
        dialog.praiseLayout.setVisibility(View.GONE);
        dialog.differenceLayout.setVisibility(View.VISIBLE);
      }
    } else {
      ToastHelper.show(bean == null ? "未知错误" : bean.getMsg());
    }
  }
}
