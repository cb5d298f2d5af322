// Stand-in for TUIKit, the Tencent IM UI kit (v4 line) as the app forked it: modules.conversation.ConversationManagerKit,
// written for the app over the local Tencent IM replacement (com.tencent.imsdk stand-in).
package com.tencent.qcloud.tim.uikit.modules.conversation;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMRefreshListener;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.service.HttpService;
import com.tencent.qcloud.tim.uikit.utils.TUIKitLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The logged-in user's conversation list over TIMManager's conversations: pinned ones first,
 * then the newest; titles are the app's remark names (HttpService.getRemarkName), else the peers'
 * profile nicknames; the total unread count goes to the unread watchers on every change (TUIKit
 * makes it the SDK's refresh listener). Every page that loads the list shares its one provider.
 */
public class ConversationManagerKit implements TIMRefreshListener {
    private static final String TAG = "ConversationManagerKit";
    private static final String SP_NAME = "tuikit_top_conversation";
    /** Error code of a load while no user is logged in. */
    public static final int ERR_NOT_LOGGED_IN = -1;

    private static final ConversationManagerKit sInstance = new ConversationManagerKit();

    /** Told the total of unread messages over all conversations. */
    public interface MessageUnreadWatcher {
        void updateUnread(int count);
    }

    private final List<MessageUnreadWatcher> mUnreadWatchers = new CopyOnWriteArrayList<>();
    private ConversationProvider mProvider;
    /** A conversation listed even while it holds no message (initDefault's). */
    private String mKeptId;

    public static ConversationManagerKit getInstance() {
        return sInstance;
    }

    /** As below, keeping the conversation listed while empty that an earlier load named. */
    public void loadConversation(IUIKitCallBack callBack) {
        loadConversation(callBack, mKeptId);
    }

    /**
     * Loads the list into the kit's provider (made at the first load), which later changes keep
     * current; callBack gets the provider. keptId (may be null) is listed even when it holds no
     * message.
     */
    public void loadConversation(IUIKitCallBack callBack, String keptId) {
        if (TIMManager.getInstance().getLoginUser() == null) {
            if (callBack != null) {
                callBack.onError(TAG, ERR_NOT_LOGGED_IN, "not logged in");
            }
            return;
        }
        mKeptId = keptId;
        if (mProvider == null) {
            mProvider = new ConversationProvider();
        }
        reload();
        if (callBack != null) {
            callBack.onSuccess(mProvider);
        }
    }

    @Override
    public void onRefresh() {
        reload();
    }

    @Override
    public void onRefreshConversation(List<TIMConversation> conversations) {
        reload();
    }

    private void reload() {
        final ConversationProvider provider = mProvider;
        if (provider == null || TIMManager.getInstance().getLoginUser() == null) {
            return;
        }
        List<ConversationInfo> list = new ArrayList<>();
        boolean keptListed = false;
        for (TIMConversation conversation : TIMManager.getInstance().getConversationList()) {
            list.add(toInfo(conversation, provider));
            keptListed |= conversation.getPeer().equals(mKeptId);
        }
        if (!TextUtils.isEmpty(mKeptId) && !keptListed) {
            list.add(toInfo(TIMManager.getInstance().getConversation(TIMConversationType.C2C, mKeptId), provider));
        }
        sort(list);
        provider.setDataSource(list);
        notifyUnread();
        loadTitles(provider);
    }

    private ConversationInfo toInfo(TIMConversation conversation, ConversationProvider provider) {
        ConversationInfo info = new ConversationInfo();
        info.setId(conversation.getPeer());
        info.setGroup(conversation.getType() == TIMConversationType.Group);
        info.setTitle(titleOf(conversation.getPeer(), provider));
        info.setUnRead((int) conversation.getUnreadMessageNum());
        info.setTop(isTopConversation(conversation.getPeer()));
        info.setLastMessage(MessageInfoUtil.TIMMessage2MessageInfo(conversation.getLastMsg()));
        info.setLastMessageTime(info.getLastMessage() != null ? info.getLastMessage().getMsgTime() : 0);
        return info;
    }

    /** The title the provider already shows for id, else id itself. */
    private static String titleOf(String id, ConversationProvider provider) {
        for (ConversationInfo info : provider.getDataSource()) {
            if (info.getId().equals(id) && !TextUtils.isEmpty(info.getTitle())) {
                return info.getTitle();
            }
        }
        return id;
    }

    /**
     * Sets the one-to-one rows' titles to the app's remark names for the peers, else to their
     * nicknames, where they have one.
     */
    void loadTitles(final ConversationProvider provider) {
        List<String> ids = new ArrayList<>();
        for (ConversationInfo info : provider.getDataSource()) {
            if (!info.isGroup()) {
                ids.add(info.getId());
            }
        }
        if (ids.isEmpty()) {
            return;
        }
        final HttpService httpService = (HttpService) ARouter.getInstance().build("/http/UikitHttp").navigation();
        TIMFriendshipManager.getInstance().getUsersProfile(ids, false, new TIMValueCallBack<List<TIMUserProfile>>() {
            @Override
            public void onSuccess(List<TIMUserProfile> profiles) {
                boolean changed = false;
                for (ConversationInfo info : provider.getDataSource()) {
                    String title = httpService != null && !info.isGroup() ? httpService.getRemarkName(info.getId()) : null;
                    for (TIMUserProfile profile : profiles) {
                        if (TextUtils.isEmpty(title) && info.getId().equals(profile.getIdentifier())) {
                            title = profile.getNickName();
                        }
                    }
                    if (!TextUtils.isEmpty(title) && !title.equals(info.getTitle())) {
                        info.setTitle(title);
                        changed = true;
                    }
                }
                if (changed) {
                    provider.setDataSource(provider.getDataSource());
                }
            }

            @Override
            public void onError(int code, String desc) {
                TUIKitLog.e(TAG, "getUsersProfile failed, code = " + code + ", desc = " + desc);
            }
        });
    }

    private static void sort(List<ConversationInfo> list) {
        Collections.sort(list, (a, b) -> {
            if (a.isTop() != b.isTop()) {
                return a.isTop() ? -1 : 1;
            }
            return Long.compare(b.getLastMessageTime(), a.getLastMessageTime());
        });
    }

    private void notifyUnread() {
        int total = 0;
        if (mProvider != null) {
            for (ConversationInfo info : mProvider.getDataSource()) {
                total += info.getUnRead();
            }
        }
        for (MessageUnreadWatcher watcher : mUnreadWatchers) {
            watcher.updateUnread(total);
        }
    }

    /** The index of the first listed conversation with unread messages; 0 when there is none. */
    public int getFirstUnreadPosition() {
        if (mProvider != null) {
            List<ConversationInfo> list = mProvider.getDataSource();
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getUnRead() > 0) {
                    return i;
                }
            }
        }
        return 0;
    }

    /** Takes the conversation at index off the list and out of the SDK's list. */
    public void deleteConversation(int index, ConversationInfo conversation) {
        TIMManager.getInstance().deleteConversation(
                conversation.isGroup() ? TIMConversationType.Group : TIMConversationType.C2C, conversation.getId());
        if (conversation.getId().equals(mKeptId)) {
            mKeptId = null;
        }
        if (mProvider != null) {
            List<ConversationInfo> list = new ArrayList<>(mProvider.getDataSource());
            if (index >= 0 && index < list.size() && list.get(index) == conversation) {
                list.remove(index);
            } else {
                list.remove(conversation);
            }
            mProvider.setDataSource(list);
        }
        notifyUnread();
    }

    /** Whether the user pinned the conversation with id (kept per logged-in user). */
    public boolean isTopConversation(String id) {
        return topIds().contains(id);
    }

    public void setConversationTop(String id, boolean top) {
        Set<String> ids = new HashSet<>(topIds());
        if (top ? ids.add(id) : ids.remove(id)) {
            preferences().edit().putStringSet(topKey(), ids).apply();
            reload();
        }
    }

    private Set<String> topIds() {
        return preferences().getStringSet(topKey(), Collections.<String>emptySet());
    }

    private static String topKey() {
        return "top_" + TIMManager.getInstance().getLoginUser();
    }

    private static SharedPreferences preferences() {
        return TUIKit.getAppContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public void addUnreadWatcher(MessageUnreadWatcher watcher) {
        if (watcher != null && !mUnreadWatchers.contains(watcher)) {
            mUnreadWatchers.add(watcher);
        }
    }

    /** Drops the loaded list and the watchers. */
    public void destroyConversation() {
        mProvider = null;
        mKeptId = null;
        mUnreadWatchers.clear();
    }
}
