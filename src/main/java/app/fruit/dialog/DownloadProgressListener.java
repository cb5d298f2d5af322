package app.fruit.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.draravia.ydd.R;
import com.draravia.ydd.http.ProgressListener;

import app.common.toast.ToastHelper;

import timber.log.Timber;

import okhttp3.Headers;

public class DownloadProgressListener implements ProgressListener {
  private final VersionInfoDialog dialog;

  public DownloadProgressListener(VersionInfoDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onProgress(final long bytesRead, final long contentLength, final boolean done) {
    Activity ownerContext = (Activity) VersionInfoDialog.getHostContext(dialog);
    ownerContext.runOnUiThread(() -> {
      int num = (int) (bytesRead * 100 / contentLength);
      Timber.d("num  %s", num);

      VersionInfoDialog.getUpdateButton(dialog).setVisibility(View.GONE);
      VersionInfoDialog.getProgressBar(dialog).setVisibility(View.VISIBLE);
      VersionInfoDialog.getProgressText(dialog).setVisibility(View.VISIBLE);

      VersionInfoDialog.getProgressBar(dialog).setProgress(num);
      VersionInfoDialog.getProgressText(dialog).setText(String.format(VersionInfoDialog.getWindowContext(dialog).getString(R.string.download_progress_label), num) + "%");
      if (done) {
        dialog.dismiss();
      }
    });
  }

  @Override
  public void onFailure() {
    Context ownerContext = VersionInfoDialog.getOwnerContext(dialog);
    Activity hostActivity = (Activity) ownerContext;
    hostActivity.runOnUiThread(() -> {
      VersionInfoDialog.getUpdateButton(dialog).setVisibility(View.VISIBLE);
      VersionInfoDialog.getProgressBar(dialog).setVisibility(View.GONE);
      VersionInfoDialog.getCloseButton(dialog).setVisibility(View.VISIBLE);
      VersionInfoDialog.getProgressText(dialog).setText(R.string.update_app_error_tips);
      dialog.setCancelable(true);
      dialog.setCanceledOnTouchOutside(true);
      ToastHelper.showRes(R.string.update_app_error_tips);
    });
  }

  @Override
  public void onHeaders(Headers headers) {
  }
}
