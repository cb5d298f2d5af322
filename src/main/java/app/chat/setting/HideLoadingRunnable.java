/*
 * Posted runnable that ends the loading state of the GamePlayActivity reached through its
 * GamePlayChromeClient: it hides the progress bar, stops the loading layout and dismisses the
 * dialog.
 */
package app.chat.setting;

import android.view.View;

import com.draravia.fruit.activity.GamePlayActivity;

public class HideLoadingRunnable implements Runnable {

    public final GamePlayChromeClient owner;

    public HideLoadingRunnable(GamePlayChromeClient owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.progressBar.setVisibility(View.GONE);
        owner.activity.loadingLayout.stopLoading();
        owner.activity.dismissDialog();
    }
}
