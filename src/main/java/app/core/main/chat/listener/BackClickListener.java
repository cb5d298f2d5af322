package app.core.main.chat.listener;

import android.view.View;

import com.draravia.fruit.im.profile.WebViewActivity;

/**
 * The title bar's back action of WebViewActivity: closes the page.
 */
public class BackClickListener implements View.OnClickListener {
    public final WebViewActivity activity;

    public BackClickListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
