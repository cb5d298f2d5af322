/*
 * Opens the coin payment screen, with payType 1, when ChatFragment2's chat layout asks for it.
 */
package app.chat;

import android.content.Intent;

import com.draravia.fruit.flutter.AloneMoeCoinPayDialog;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatManagerKit;

import app.common.manager.AppContextHolder;

public class ChatPageShowPayDialogListener implements ChatManagerKit.ShowAloneMoeCoinPayDialog {

    public final ChatFragment2 page;

    public ChatPageShowPayDialogListener(ChatFragment2 page) {
        this.page = page;
    }

    @Override
    public void onShowAloneMoeCoinPayDialog() {

        // The intent uses the application context from AppContextHolder but starts from the page's
        // activity, so the screen joins that activity's task.
        Intent intent = new Intent(AppContextHolder.getInstance().getContext(), AloneMoeCoinPayDialog.class);
        intent.putExtra("payType", 1);
        page.getActivity().startActivity(intent);

    }
}
