/*
 * Posted by AdsChromeClient after a page finishes loading. Hides the fragment's loading view,
 * stops its animation if running, and then calls dismissAfterLoad on the fragment.
 */
package app.webview;

import android.view.View;

/**
 * 隐藏进度条
 */
public class HideProgressRunnable implements Runnable {
    public final AdsChromeClient chromeClient;

    public HideProgressRunnable(AdsChromeClient client) {
        chromeClient = client;
    }

    @Override
    public void run() {
        if (FruitWebFragment.getLoadingView(chromeClient.fragment) != null) {
            FruitWebFragment.getLoadingView(chromeClient.fragment).setVisibility(View.GONE);
            if (FruitWebFragment.getLoadingAnimation(chromeClient.fragment) != null && FruitWebFragment.getLoadingAnimation(chromeClient.fragment).isRunning()) {
                FruitWebFragment.getLoadingAnimation(chromeClient.fragment).stop();
            }
        }
        // Runs even when the loading view is null, because it sits outside that check.
        FruitWebFragment.dismissAfterLoad(chromeClient.fragment);
    }
}
