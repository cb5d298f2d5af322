/*
 * Chrome client for the game page's WebView. It mirrors load progress into the activity's progress
 * bar, shows a loading dialog when the page asks for a new window, and answers every file chooser
 * request with no files.
 */
package app.chat.setting;

import android.net.Uri;
import android.os.Message;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.draravia.fruit.activity.GamePlayActivity;
import com.draravia.ydd.YddApp;

public class GamePlayChromeClient extends WebChromeClient {

    public final GamePlayActivity activity;

    public GamePlayChromeClient(GamePlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        activity.progressBar.setProgress(newProgress);
        // At 100 percent a HideLoadingRunnable is posted with an 800 ms delay instead of running
        // at once.
        if (newProgress == 100)
            YddApp.runOnUiThread(new HideLoadingRunnable(this), 800L);
    }

    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        activity.showLoadingDialog("");
        return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams
        fileChooserParams) {
        // Passing null and returning true completes the request with no selection, so the page's
        // chooser is answered without any picker being opened.
        filePathCallback.onReceiveValue(null);
        return true;
    }

    public void chooseFile(ValueCallback<Uri> uploadMsg) {
        uploadMsg.onReceiveValue(null);
    }

    public void chooseFile(ValueCallback<Uri> uploadMsg, String acceptType) {
        uploadMsg.onReceiveValue(null);
    }

    public void chooseFile(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        uploadMsg.onReceiveValue(null);
    }
}
