/*
 * Posted by ProgressChromeClient 800 ms after a page completes, to stop the BaseWebFragment's
 * loading layout.
 */
package app.webview;

/**
 * 隐藏进度条
 */
public class StopLoadingRunnable implements Runnable {
    public final ProgressChromeClient chromeClient;

    public StopLoadingRunnable(ProgressChromeClient client) {
        chromeClient = client;
    }

    @Override
    public void run() {
        BaseWebFragment.getLoadingLayout(chromeClient.fragment).stopLoading();
    }
}
