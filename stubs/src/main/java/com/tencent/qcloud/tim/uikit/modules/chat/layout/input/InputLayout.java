// Stand-in for TUIKit, the Tencent IM UI kit (v4 line) as the app forked it: modules.chat.layout.input.InputLayout,
// written for the app over the local Tencent IM replacement (com.tencent.imsdk stand-in).
package com.tencent.qcloud.tim.uikit.modules.chat.layout.input;

import android.content.Context;
import android.content.ContextWrapper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewParent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.base.GameClickCallBack;
import com.tencent.qcloud.tim.uikit.base.GiftClickCallBack;
import com.tencent.qcloud.tim.uikit.modules.chat.base.AbsChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.BaseInputFragment;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.inputmore.InputMoreActionUnit;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;

/**
 * The chat input: a text field and send button, the fork's chat lock, game and gift buttons,
 * and a "more" panel holding the app's action units or a fragment it shows.
 */
public class InputLayout extends LinearLayout {

    /** Follows a voice recording: its status (1 recording, 2 done, 3 cancel, 4 too short, 5 failed). */
    public interface ChatInputHandler {
        /**
         * Nothing in this stub calls this handler, and it has no voice button or recording, unlike
         * TUIKit's InputLayout, which records voice and reports each recording state through its
         * ChatInputHandler.
         */
        void onRecordStatusChanged(int status);

        void onInputAreaClick();
    }

    /** Sends what the input makes. */
    public interface MessageHandler {
        void sendMessage(MessageInfo msg);
    }

    private EditText textInput;
    private TextView lockView;
    private View gameButton;
    private View giftButton;
    private View morePanel;
    private LinearLayout actionsView;
    private View fragmentContainer;
    private Fragment shownFragment;
    private MessageHandler messageHandler;
    private GameClickCallBack gameClickCallBack;
    private GiftClickCallBack giftClickCallBack;
    private OnClickListener lockClickListener;

    public InputLayout(Context context) {
        super(context);
        init(context);
    }

    public InputLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        inflate(context, R.layout.tuikit_input_layout, this);
        textInput = findViewById(R.id.tuikit_input_text);
        lockView = findViewById(R.id.tuikit_input_lock);
        gameButton = findViewById(R.id.tuikit_input_game);
        giftButton = findViewById(R.id.tuikit_input_gift);
        morePanel = findViewById(R.id.tuikit_input_more_panel);
        actionsView = findViewById(R.id.tuikit_input_actions);
        fragmentContainer = findViewById(R.id.tuikit_input_fragment);
        findViewById(R.id.tuikit_input_send).setOnClickListener(v -> sendText());
        findViewById(R.id.tuikit_input_more).setOnClickListener(v -> {
            if (morePanel.getVisibility() == VISIBLE && shownFragment == null) {
                hideInputMoreLayout();
            } else {
                showActions();
            }
        });
        gameButton.setOnClickListener(v -> {
            if (gameClickCallBack != null) {
                gameClickCallBack.onGameClick();
            }
        });
        giftButton.setOnClickListener(v -> showGiftSelect());
        lockView.setOnClickListener(v -> {
            if (lockClickListener != null) {
                lockClickListener.onClick(v);
            }
        });
    }

    public void setMessageHandler(MessageHandler handler) {
        messageHandler = handler;
    }

    private void sendText() {
        String text = textInput.getText().toString();
        if (TextUtils.isEmpty(text.trim()) || messageHandler == null) {
            return;
        }
        messageHandler.sendMessage(MessageInfoUtil.buildTextMessage(text));
        textInput.setText("");
    }

    /** Adds an entry to the "more" panel. */
    public void addAction(InputMoreActionUnit action) {
        View item = LayoutInflater.from(getContext()).inflate(R.layout.tuikit_input_action, actionsView, false);
        ImageView icon = item.findViewById(R.id.tuikit_input_action_icon);
        TextView title = item.findViewById(R.id.tuikit_input_action_title);
        if (action.getIconResId() != 0) {
            icon.setImageResource(action.getIconResId());
        }
        if (action.getTitleId() != 0) {
            title.setText(action.getTitleId());
        }
        item.setOnClickListener(action.getOnClickListener());
        actionsView.addView(item);
    }

    /** Empties the "more" panel. */
    public void clearCustomActionList() {
        actionsView.removeAllViews();
    }

    private void showActions() {
        removeShownFragment();
        actionsView.setVisibility(VISIBLE);
        fragmentContainer.setVisibility(GONE);
        morePanel.setVisibility(VISIBLE);
    }

    /** Shows fragment in the panel; a BaseInputFragment learns the chat layout it sends into. */
    public void showFragment(Fragment fragment) {
        FragmentManager manager = fragmentManager();
        if (manager == null) {
            return;
        }
        if (fragment instanceof BaseInputFragment) {
            ((BaseInputFragment) fragment).setChatLayout(chatLayout());
        }
        actionsView.setVisibility(GONE);
        fragmentContainer.setVisibility(VISIBLE);
        morePanel.setVisibility(VISIBLE);
        manager.beginTransaction().replace(R.id.tuikit_input_fragment, fragment).commitAllowingStateLoss();
        shownFragment = fragment;
    }

    /** Closes the panel and the fragment it shows. */
    public void hideInputMoreLayout() {
        removeShownFragment();
        morePanel.setVisibility(GONE);
    }

    private void removeShownFragment() {
        FragmentManager manager = fragmentManager();
        if (shownFragment != null && manager != null) {
            manager.beginTransaction().remove(shownFragment).commitAllowingStateLoss();
        }
        shownFragment = null;
    }

    public void hideGame() {
        gameButton.setVisibility(GONE);
    }

    public void hideGift() {
        giftButton.setVisibility(GONE);
    }

    public void setOnGameClickListener(GameClickCallBack callBack) {
        gameClickCallBack = callBack;
    }

    public void setOnGiftClickListener(GiftClickCallBack callBack) {
        giftClickCallBack = callBack;
    }

    public void setOnLockClickListener(OnClickListener listener) {
        lockClickListener = listener;
    }

    /** Shows the chat as locked (unlocking costs unlockBeans chat beans, when more than 0) or open. */
    public void setCheck(boolean locked, long unlockBeans) {
        lockView.setVisibility(VISIBLE);
        lockView.setSelected(locked);
        if (!locked) {
            lockView.setText("已解锁");
        } else if (unlockBeans > 0) {
            lockView.setText(unlockBeans + "聊豆解锁");
        } else {
            lockView.setText("解锁");
        }
    }

    /** Opens the gift choice, as the gift button does. */
    public void showGiftSelect() {
        if (giftClickCallBack != null) {
            giftClickCallBack.onGiftClick(false);
        }
    }

    /** Opens the gift choice to unlock the chat. */
    public void showGiftUnlock() {
        if (giftClickCallBack != null) {
            giftClickCallBack.onGiftClick(true);
        }
    }

    private AbsChatLayout chatLayout() {
        ViewParent parent = getParent();
        while (parent != null && !(parent instanceof AbsChatLayout)) {
            parent = parent.getParent();
        }
        return (AbsChatLayout) parent;
    }

    private FragmentManager fragmentManager() {
        Context context = getContext();
        while (context instanceof ContextWrapper && !(context instanceof FragmentActivity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof FragmentActivity ? ((FragmentActivity) context).getSupportFragmentManager() : null;
    }
}
