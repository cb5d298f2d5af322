// Stand-in for TUIKit, the Tencent IM UI kit (v4 line) as the app forked it: modules.chat.layout.message.MessageLayoutUI,
// written for the app over the local Tencent IM replacement (com.tencent.imsdk stand-in).
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.IOnCustomMessageDrawListener;

/**
 * The chat's message list (a RecyclerView) and the look its MessageListAdapter gives the items.
 */
public class MessageLayoutUI extends RecyclerView {
    private int avatarRadius;
    private int[] avatarSize = {40, 40};
    private Drawable chatTimeBubble;
    private int rightChatContentFontColor = Color.WHITE;
    private int leftChatContentFontColor = Color.BLACK;
    private int tipsMessageFontSize = 12;
    private int tipsMessageFontColor = Color.GRAY;
    private IOnCustomMessageDrawListener onCustomMessageDrawListener;

    public MessageLayoutUI(Context context) {
        super(context);
        setLayoutManager(new LinearLayoutManager(context));
    }

    public MessageLayoutUI(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
    }

    /** Corner radius of the avatars, in dp. */
    public void setAvatarRadius(int radius) {
        avatarRadius = radius;
        refresh();
    }

    public int getAvatarRadius() {
        return avatarRadius;
    }

    /** Width and height of the avatars, in dp. */
    public void setAvatarSize(int[] size) {
        if (size != null && size.length == 2) {
            avatarSize = size;
            refresh();
        }
    }

    public int[] getAvatarSize() {
        return avatarSize;
    }

    /** Background of the time shown above messages. */
    public void setChatTimeBubble(Drawable bubble) {
        chatTimeBubble = bubble;
        refresh();
    }

    public Drawable getChatTimeBubble() {
        return chatTimeBubble;
    }

    /** Text colour of the user's own messages. */
    public void setRightChatContentFontColor(int color) {
        rightChatContentFontColor = color;
        refresh();
    }

    public int getRightChatContentFontColor() {
        return rightChatContentFontColor;
    }

    /** Text colour of the peer's messages. */
    public void setLeftChatContentFontColor(int color) {
        leftChatContentFontColor = color;
        refresh();
    }

    public int getLeftChatContentFontColor() {
        return leftChatContentFontColor;
    }

    /** Text size (sp) of tips, such as a revoked message's. */
    public void setTipsMessageFontSize(int size) {
        tipsMessageFontSize = size;
        refresh();
    }

    public int getTipsMessageFontSize() {
        return tipsMessageFontSize;
    }

    public void setTipsMessageFontColor(int color) {
        tipsMessageFontColor = color;
        refresh();
    }

    public int getTipsMessageFontColor() {
        return tipsMessageFontColor;
    }

    /** Draws the custom messages. */
    public void setOnCustomMessageDrawListener(IOnCustomMessageDrawListener listener) {
        onCustomMessageDrawListener = listener;
        refresh();
    }

    public IOnCustomMessageDrawListener getOnCustomMessageDrawListener() {
        return onCustomMessageDrawListener;
    }

    protected void refresh() {
        if (getAdapter() != null) {
            getAdapter().notifyDataSetChanged();
        }
    }
}
