// Stand-in for TUIKit, the Tencent IM UI kit (v4 line) as the app forked it: modules.chat.layout.message.MessageLayout,
// written for the app over the local Tencent IM replacement (com.tencent.imsdk stand-in).
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.component.action.PopDialogAdapter;
import com.tencent.qcloud.tim.uikit.component.action.PopMenuAction;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.PopWindowUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The message list with its click listeners, the long-press menu (copy, delete) and the fork's
 * god flag and failed-message symbol.
 */
public class MessageLayout extends MessageLayoutUI {

    /** position is the adapter position: the list's header is position 0. */
    public interface OnItemClickListener {
        void onMessageLongClick(View view, int position, MessageInfo messageInfo);

        void onUserIconClick(View view, int position, MessageInfo messageInfo);
    }

    /** The symbol of a message that failed to send was tapped. */
    public interface OnSymbolClickListener {
        void onSymbolClick();
    }

    private OnItemClickListener onItemClickListener;
    private OnSymbolClickListener onSymbolClickListener;
    private boolean isGod;
    private PopupWindow popupWindow;
    private Runnable loadMoreHandler;

    public MessageLayout(Context context) {
        super(context);
    }

    public MessageLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnSymbolClickListener(OnSymbolClickListener listener) {
        onSymbolClickListener = listener;
    }

    public OnSymbolClickListener getOnSymbolClickListener() {
        return onSymbolClickListener;
    }

    /** Run when the list's header (earlier messages) is tapped. */
    public void setLoadMoreMessageHandler(Runnable handler) {
        loadMoreHandler = handler;
    }

    public Runnable getLoadMoreMessageHandler() {
        return loadMoreHandler;
    }

    /** The peer is a god (a paid companion): the peer's messages carry the god tag. */
    public void setIsGod(boolean isGod) {
        this.isGod = isGod;
        refresh();
    }

    public boolean isGod() {
        return isGod;
    }

    /**
     * Shows the menu of the message at index of the message list beside view: copy (text
     * messages) and delete.
     */
    public void showItemPopMenu(final int index, final MessageInfo messageInfo, View view) {
        if (messageInfo == null) {
            return;
        }
        List<PopMenuAction> actions = new ArrayList<>();
        if (messageInfo.getMsgType() == MessageInfo.MSG_TYPE_TEXT) {
            PopMenuAction copy = new PopMenuAction();
            copy.setActionName("复制");
            copy.setActionClickListener((position, data) -> {
                ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(ClipData.newPlainText("message", String.valueOf(((MessageInfo) data).getExtra())));
            });
            actions.add(copy);
        }
        PopMenuAction delete = new PopMenuAction();
        delete.setActionName("删除");
        delete.setActionClickListener((position, data) -> {
            MessageInfo info = (MessageInfo) data;
            info.remove();
            if (getAdapter() instanceof MessageListAdapter) {
                ((MessageListAdapter) getAdapter()).removeMessage(info);
            }
        });
        actions.add(delete);

        View menu = LayoutInflater.from(getContext()).inflate(R.layout.tuikit_pop_menu, null);
        ListView list = menu.findViewById(R.id.tuikit_pop_menu_list);
        PopDialogAdapter adapter = new PopDialogAdapter();
        list.setAdapter(adapter);
        adapter.setDataSource(actions);
        list.setOnItemClickListener((parent, item, position, id) -> {
            actions.get(position).getActionClickListener().onActionClick(index, messageInfo);
            popupWindow.dismiss();
        });
        int[] location = new int[2];
        view.getLocationInWindow(location);
        popupWindow = PopWindowUtil.popupWindow(menu, this, location[0], location[1] + view.getHeight() / 2);
    }
}
