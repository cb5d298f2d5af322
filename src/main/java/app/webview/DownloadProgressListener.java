/*
 * Receives download progress and, while the fragment is attached to an activity, logs the
 * completed percentage on the UI thread. Header and failure callbacks do nothing.
 */
package app.webview;

import com.draravia.ydd.http.ProgressListener;

import timber.log.Timber;
import okhttp3.Headers;

public class DownloadProgressListener implements ProgressListener {
    public final RedPacketVideoFragment fragment;

    public DownloadProgressListener(RedPacketVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onHeaders(Headers headers) {
    }

    @Override
    public void onProgress(final long currentSize, final long contentLength, boolean done) {
        // Once the fragment is detached, getActivity is null and the update is dropped instead of
        // posted.
        if (this.fragment.getActivity() != null) {
            this.fragment.getActivity().runOnUiThread(() -> logProgress(currentSize, contentLength));
        }
    }

    @Override
    public void onFailure() {
    }

    private void logProgress(long currentSize, long contentLength) {
        if (contentLength == 0) {
            return;
        }
        // Integer percentage; for example, 512 of 2048 bytes gives 51200 / 2048 = 25. The zero
        // check above prevents division by zero.
        Timber.d("download  %d", Integer.valueOf((int) ((currentSize * 100) / contentLength)));
    }
}
