package com.draravia.fruit.im.chat;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.draravia.fruit.im.BaseActivity;
import com.draravia.ydd.R;

import app.chat.ChatFragment;

/**
 * The chat screen: hosts ChatFragment for the ChatInfo given as the "chatInfo" extra
 * (ChatNavigator.startChat, the conversation list). The static flags are order state that the chat
 * fragments and ChatPresenter share across chat screens.
 */
public class ChatActivity extends BaseActivity {
    /** An order notice (OrderUpdateNoticeEventBus) reached an open chat. */
    public static boolean orderUpdated;
    /** While set, a status 9 order only reloads the player detail (ChatPresenter.updateOrderNotice). */
    public static boolean checkPaidOrder;
    /** An order was evaluated from a chat (ChatEvaluateCallback). */
    public static boolean evaluated;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        // A recreated activity gets its fragment back from the fragment manager.
        if (savedInstanceState == null) {
            ChatFragment fragment = new ChatFragment();
            Bundle args = new Bundle();
            args.putSerializable("chatInfo", getIntent().getSerializableExtra("chatInfo"));
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.chat_container, fragment).commit();
        }
    }
}
