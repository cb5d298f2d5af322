package com.draravia.fruit.im.chat;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.draravia.fruit.im.BaseActivity;

import app.chat.dialog.ChatDialogFragment;

/**
 * Opens a chat as a full-screen dialog over the current screen (the station tip's "去聊天",
 * ChatOpenClickListener): shows ChatDialogFragment for the ChatInfo given as the "chatInfo" extra
 * and closes when the dialog goes away.
 */
public class DialogChatActivity extends BaseActivity {
    private static final String TAG_CHAT = "chat";

    /** An order notice (OrderUpdateNoticeEventBus) reached the chat dialog. */
    public static boolean orderNoticeReceived;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentDetached(@NonNull FragmentManager fm, @NonNull Fragment f) {
                // The dialog was closed (back key) while this screen stays: nothing is left to show.
                if (f instanceof ChatDialogFragment && !isFinishing()) {
                    finish();
                }
            }
        }, false);
        if (savedInstanceState == null) {
            ChatDialogFragment fragment = new ChatDialogFragment();
            Bundle args = new Bundle();
            args.putSerializable("chatInfo", getIntent().getSerializableExtra("chatInfo"));
            fragment.setArguments(args);
            fragment.show(getSupportFragmentManager(), TAG_CHAT);
        }
    }
}
