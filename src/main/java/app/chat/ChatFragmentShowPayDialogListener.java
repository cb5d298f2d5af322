/*
 * Opens the coin payment screen, with payType 1, when the chat layout asks for it.
 */
package app.chat;

import android.content.Intent;

import com.draravia.fruit.flutter.AloneMoeCoinPayDialog;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatManagerKit;

import app.common.manager.AppContextHolder;

public class ChatFragmentShowPayDialogListener implements ChatManagerKit.ShowAloneMoeCoinPayDialog {

    public final ChatFragment fragment;

    public ChatFragmentShowPayDialogListener(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onShowAloneMoeCoinPayDialog() {

        // The intent uses the application context held by AppContextHolder but is started from the
        // fragment's activity, so the screen opens in that activity's task.
        Intent intent = new Intent(AppContextHolder.getInstance().getContext(), AloneMoeCoinPayDialog.class);
        intent.putExtra("payType", 1);
        fragment.getActivity().startActivity(intent);

    }
}
