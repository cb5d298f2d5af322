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

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.component.action.PopDialogAdapter;
import com.tencent.qcloud.tim.uikit.component.action.PopMenuAction;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.service.HttpCallback;
import com.tencent.qcloud.tim.uikit.service.HttpService;
import com.tencent.qcloud.tim.uikit.utils.PopWindowUtil;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The message list with its click listeners, the long-press menu (copy, revoke, delete) and the fork's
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
     * messages), revoke (own sent messages) and delete.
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
        if (messageInfo.isSelf() && messageInfo.getStatus() == MessageInfo.MSG_STATUS_SEND_SUCCESS
                && messageInfo.getMsgType() != MessageInfo.MSG_STATUS_REVOKE) {
            PopMenuAction revoke = new PopMenuAction();
            revoke.setActionName("撤回");
            revoke.setActionClickListener((position, data) -> revoke((MessageInfo) data));
            actions.add(revoke);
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

    /**
     * Asks the app's server to revoke an own message (HttpService.revokeMessage, ARouter path
     * /http/UikitHttp); once it has, the IM server's revoke notice marks it revoked in the list.
     */
    private void revoke(MessageInfo info) {
        HttpService httpService = (HttpService) ARouter.getInstance().build("/http/UikitHttp").navigation();
        if (httpService == null) {
            ToastUtil.toastShortMessage("撤回失败");
            return;
        }
        httpService.revokeMessage(info, new HttpCallback() {
            @Override
            public void httpSuccess(String json, int requestCode) {
                try {
                    JsonObject answer = JsonParser.parseString(json).getAsJsonObject();
                    if (answer.has("status") && "ok".equals(answer.get("status").getAsString())) {
                        return;
                    }
                    ToastUtil.toastShortMessage(answer.has("msg") ? answer.get("msg").getAsString() : "撤回失败");
                } catch (RuntimeException e) {
                    ToastUtil.toastShortMessage("撤回失败");
                }
            }

            @Override
            public void httpFail(String msg, int code) {
                ToastUtil.toastShortMessage(msg);
            }
        });
    }
}
