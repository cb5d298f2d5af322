/*
 * Shows download progress for a VersionInfoDialog and switches it to an error state on failure.
 * Every view change is posted with the hosting Activity's runOnUiThread, so it runs on the UI
 * thread whichever thread reports progress. Progress hides the update button and shows the bar and
 * percentage text. Failure brings the update and close buttons back and makes the dialog
 * cancellable again.
 */
package app.fruit.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.draravia.ydd.R;
import com.draravia.ydd.http.ProgressListener;

import app.common.toast.ToastHelper;
import app.game.helper.UiHelper;

import timber.log.Timber;

import okhttp3.Headers;

public class DownloadProgressListener implements ProgressListener {
  private final VersionInfoDialog dialog;

  public DownloadProgressListener(VersionInfoDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onProgress(final long bytesRead, final long contentLength, final boolean done) {
    Activity ownerContext = UiHelper.getActivity(dialog.getContext());
    ownerContext.runOnUiThread(() -> {
      // The percentage is bytesRead * 100 / contentLength, computed in long and truncated before
      // the int cast. For example, 512 of 2048 bytes gives 25. A zero or negative length, meaning
      // the size is unknown, shows 100.
      int num = contentLength > 0 ? (int) (bytesRead * 100 / contentLength) : 100;
      Timber.d("num  %s", num);

      dialog.updateButton.setVisibility(View.GONE);
      dialog.progressBar.setVisibility(View.VISIBLE);
      dialog.progressText.setVisibility(View.VISIBLE);

      dialog.progressBar.setProgress(num);
      dialog.progressText.setText(String.format(dialog.getContext().getString(R.string.download_progress_label), num) + "%");
      // The dialog closes only when the download reports done; until then each callback just moves
      // the bar.
      if (done) {
        dialog.dismiss();
      }
    });
  }

  @Override
  public void onFailure() {
    Context ownerContext = dialog.getContext();
    Activity hostActivity = UiHelper.getActivity(ownerContext);
    hostActivity.runOnUiThread(() -> {
      dialog.updateButton.setVisibility(View.VISIBLE);
      dialog.progressBar.setVisibility(View.GONE);
      dialog.closeButton.setVisibility(View.VISIBLE);
      dialog.progressText.setText(R.string.update_app_error_tips);
      // Re-enabling both cancel paths lets the user leave the dialog after a failed download.
      dialog.setCancelable(true);
      dialog.setCanceledOnTouchOutside(true);
      ToastHelper.showRes(R.string.update_app_error_tips);
    });
  }

  @Override
  public void onHeaders(Headers headers) {
  }
}
