/*
 * H5ChromeClient posts this 800 ms after progress reaches 100; it hides the fragment's loading
 * view when one exists, then calls dismissLoading.
 */
package app.webview;

public class HideLoadingTask implements Runnable {

    public final H5ChromeClient chromeClient;

    public HideLoadingTask(H5ChromeClient h5ChromeClient) {
        this.chromeClient = h5ChromeClient;
    }

    @Override
    public void run() {
        if (WebViewFragment.getLoadingView(this.chromeClient.fragment) != null) {
            WebViewFragment.getLoadingView(this.chromeClient.fragment).setVisibility(8);
        }
        WebViewFragment.dismissLoading(this.chromeClient.fragment);
    }
}
