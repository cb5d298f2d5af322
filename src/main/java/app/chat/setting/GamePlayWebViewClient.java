/*
 * Turns any WebView load failure on the game page into the activity's failed-loading screen, whose
 * action closes the activity. All three error callbacks (the code-based one, the HTTP one and the
 * request-based one) do the same thing before handing on to the base class.
 */
package app.chat.setting;

import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.draravia.fruit.activity.GamePlayActivity;
import com.draravia.ydd.R;

public class GamePlayWebViewClient extends WebViewClient {

    public final GamePlayActivity activity;

    public GamePlayWebViewClient(GamePlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // The lambda given to failedLoading finishes the activity, so the only way out of the
        // error screen is leaving the page.
        activity.loadingLayout.failedLoading(R.drawable.ic_empty_data, () -> activity
            .finish(), "发生异常", "");
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        activity.loadingLayout.failedLoading(R.drawable.ic_empty_data, () -> activity
            .finish(), "发生异常", "");
        super.onReceivedHttpError(view, request, errorResponse);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        activity.loadingLayout.failedLoading(R.drawable.ic_empty_data, () -> activity
            .finish(), "发生异常", "");
        super.onReceivedError(view, request, error);
    }
}
