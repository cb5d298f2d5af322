package app.webview;

import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.draravia.ydd.YddApp;

/**
 * Chrome client for BaseWebFragment. It stops the loading layout 800 ms after each page reaches
 * 100 percent.
 */
public class ProgressChromeClient extends WebChromeClient {
    public final BaseWebFragment fragment;

    public ProgressChromeClient(BaseWebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        //当前的页面加载进度 0-100

        if(newProgress == 100){
            YddApp.runOnUiThread(new StopLoadingRunnable(this), 800);
        }
    }

    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        BaseWebFragment.showLoading(fragment, "");
        BaseWebFragment.getProgressBar(fragment).setVisibility(View.GONE);
        return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        filePathCallback.onReceiveValue(null);
        launchChooser();
        return true;
    }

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
        fragment.getActivity().startActivityForResult(Intent.createChooser(i, "Choose"), FILE_CHOOSER_CODE);
    }

    /**
     * Must match the request code checked in the activity's onActivityResult.
     */
    public final int FILE_CHOOSER_CODE = 0x9001;
}
