/*
 * Drives a FruitWebFragment's loading screen and image uploads from WebView callbacks. The first
 * time a page reaches full progress, it sets the fragment's game-ready flag and reloads the
 * banner. Every full load then posts a HideProgressRunnable 800 ms later to hide the loading view.
 * When a page's file input asks for a file, its callback is kept in filePathCallback and the
 * system image picker is started from the fragment. The fragment must pass its activity result to
 * onActivityResult, which answers that callback once and clears it.
 */
package app.webview;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.draravia.ydd.YddApp;
import com.draravia.ydd.widget.AdsBannerWidget;

public class AdsChromeClient extends WebChromeClient {
    public final FruitWebFragment fragment;

    /**
     * The page's file input waiting for the chooser's answer, see onActivityResult.
     */
    public ValueCallback<Uri[]> filePathCallback;

    public AdsChromeClient(FruitWebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        //当前的页面加载进度 0-100

        if(newProgress == 100){
            // The game-ready flag limits the banner reload to the first page that completes; later
            // completions only schedule the hide.
            if (!FruitWebFragment.isGameReady(fragment)){
                FruitWebFragment.setGameReady(fragment,true);
                FragmentActivity activity = fragment.getActivity();
                if (activity != null){
                    AdsBannerWidget.Companion.getInstance(activity).reLoading();
                }
            }
            YddApp.runOnUiThread(new HideProgressRunnable(this), 800);
        }
    }

    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        FruitWebFragment.showLoading(fragment, "");
        FruitWebFragment.getProgressBar(fragment).setVisibility(View.GONE);
        FruitWebFragment.getLoadingView(fragment).setVisibility(View.VISIBLE);
        // WebChromeClient's default onCreateWindow returns false, so no new window opens, and the
        // loading view shown above stays up until something else hides it.
        return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        this.filePathCallback = filePathCallback;
        launchChooser();
        // Returning true tells the WebView that filePathCallback will be answered, which
        // onActivityResult does.
        return true;
    }

    /**
     * These overloads answer their callback with null at once. The picker's result is delivered
     * only through filePathCallback, which they do not set.
     */
    public void chooseFile(ValueCallback<Uri> uploadMsg) {
        uploadMsg.onReceiveValue(null);
        launchChooser();
    }

    public void chooseFile(ValueCallback<Uri> filePathCallback, String acceptType) {
        filePathCallback.onReceiveValue(null);
        launchChooser();
    }

    public void chooseFile(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        uploadMsg.onReceiveValue(null);
        launchChooser();
    }

    //使用Android系统中的文件选择器
    private void launchChooser() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        // Started from the fragment, so the result arrives in the fragment's onActivityResult
        // under FILE_CHOOSER_CODE.
        fragment.startActivityForResult(Intent.createChooser(i, "Choose"), FILE_CHOOSER_CODE);
    }

    /**
     * Hands the chooser's answer to the page's file input that asked: the picked image, or none
     * when the pick was cancelled.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results under other request codes, or with no page input waiting, are ignored. For
        // example, a cancelled pick comes back as RESULT_CANCELED and the page receives null.
        if (requestCode == FILE_CHOOSER_CODE && filePathCallback != null) {
            filePathCallback.onReceiveValue(resultCode == Activity.RESULT_OK && data != null && data.getData() != null
                    ? new Uri[]{data.getData()} : null);
            // Cleared so that a repeated result under the same code is ignored and the next
            // chooser request starts fresh.
            filePathCallback = null;
        }
    }

    /**
     * The fragment's onActivityResult hands the answer to this request code on to onActivityResult
     * here.
     */
    public final int FILE_CHOOSER_CODE = 0x9001;
}
