/*
 * Opens the gift selection dialog on click in mode 1, using the presenter's HTTP service and a
 * GiftDialogSendCallback that receives this listener. The presenter's context must be an Activity,
 * or the cast throws.
 */
package app.chat.action;

import android.app.Activity;
import android.view.View;

import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;

import app.fruit.dialog.GiftSelectDialog;

public class PermissionClickListener implements View.OnClickListener {
    public final ChatPresenter helper;
    public final ChatLayout chatLayout;

    public PermissionClickListener(ChatPresenter helper, ChatLayout chatLayout) {
        this.helper = helper;
        this.chatLayout = chatLayout;
    }

    @Override
    public void onClick(View v) {
        GiftSelectDialog.Launcher.show(ChatPresenter.getHttpService(helper),
                (Activity) ChatPresenter.getContext(helper), new GiftDialogSendCallback(this), 1);
    }
}
