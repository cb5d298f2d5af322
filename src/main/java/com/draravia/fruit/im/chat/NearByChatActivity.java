/*
 * Lists the senders of "nearby" messages in one fixed C2C conversation, one row per sender. init
 * builds the list, points the shared chat manager at that conversation and loads the first batch.
 * Loading is handed to helper callbacks and a load-more listener, which reach this activity's
 * private state and methods through the static accessors. parseNearByBeans turns each batch into
 * rows. seenUids carries across batches, so a sender listed on an earlier page gets no second row.
 */
package com.draravia.fruit.im.chat;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draravia.commlib.base.BaseActivity;
import com.draravia.fruit.bean.NearByBean;
import com.draravia.ydd.R;
import com.draravia.ydd.config.AppConfig;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.qcloud.tim.uikit.bean.CustomMsgStringBean;
import com.tencent.qcloud.tim.uikit.component.AudioPlayer;
import com.tencent.qcloud.tim.uikit.modules.chat.C2CChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.NetWorkUtils;

import app.common.json.JsonUtils;
import app.common.util.StringUtils;
import app.chat.NearByAppendCallback;
import app.chat.NearByChatAdapter;
import app.chat.NearByItemClickListener;
import app.chat.NearByLoadCallback;
import app.chat.NearByLoadMoreListener;
import app.common.DemoLog;
import app.log.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class NearByChatActivity extends BaseActivity {
    public String TAG = NearByChatActivity.class.getSimpleName();

    public BaseQuickAdapter<NearByBean, BaseViewHolder> adapter;

    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;

    public C2CChatManagerKit chatManager;
    /**
     * Set to the final element of each list given to parseNearByBeans, even when that message
     * yields no row, and read by helpers via getLastMessage.
     */
    public MessageInfo lastMessage;
    /**
     * The first onResume follows init, which has already set the chat info, so only later resumes
     * set it again.
     */
    public boolean firstResume = true;

    /**
     * Only ever added to, so it grows across every batch parsed while the activity lives.
     */
    public List<String> seenUids = new ArrayList<>();

    // Accessors used by the adapter, listener and callback helper classes
    public static BaseQuickAdapter<NearByBean, BaseViewHolder> getAdapter(NearByChatActivity activity) {
        return activity.adapter;
    }

    public static C2CChatManagerKit getChatManager(NearByChatActivity activity) {
        return activity.chatManager;
    }

    public static MessageInfo getLastMessage(NearByChatActivity activity) {
        return activity.lastMessage;
    }

    public static SmartRefreshLayout getRefreshLayout(NearByChatActivity activity) {
        return activity.refreshLayout;
    }

    /**
     * These two static methods let helper classes call the private loadMessages and
     * parseNearByBeans.
     */
    public static void loadMessagesFor(NearByChatActivity activity, MessageInfo msg) {
        activity.loadMessages(msg);
    }

    public static List parseMessages(NearByChatActivity activity, List msgList) {
        return activity.parseNearByBeans(msgList);
    }


    @Override
    public int getLayoutId() {
        return R.layout.act_chat_nearby;
    }

    @Override
    public void init() {

        initTitleBar("附近的人", true);

        recyclerView = (RecyclerView) findView(R.id.chatRecycle);
        refreshLayout = (SmartRefreshLayout) findView(R.id.smartRefreshLayout);

        adapter = new NearByChatAdapter(this, R.layout.item_chat_nearby);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new NearByItemClickListener(this));

        chatManager = C2CChatManagerKit.getInstance();
        final ChatInfo chatInfo = new ChatInfo();
        chatInfo.setType(TIMConversationType.C2C);
        chatInfo.setId(AppConfig.CHAT_NEARBY_UID);
        chatInfo.setChatName(AppConfig.CHAT_NEARBY_UID);
        chatManager.setCurrentChatInfo(chatInfo);

        // The first load passes no anchor message; later loads come through loadMessagesFor from
        // the load-more listener.
        loadMessages(null);
        refreshLayout.setOnLoadMoreListener(new NearByLoadMoreListener(this));
        // Only load-more at the bottom is enabled; pull-to-refresh is off.
        refreshLayout.setEnableRefresh(false);
    }

    @Override
    public void setListeners() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AudioPlayer.getInstance().stopRecord();
        AudioPlayer.getInstance().stopPlay();
        chatManager.destroyChat();
    }

    @Override
    public void onResume() {
        super.onResume();
        // chatManager comes from getInstance and is shared, so on returning to this screen it is
        // pointed at the nearby conversation again.
        if (!firstResume) {
            final ChatInfo chatInfo = new ChatInfo();
            chatInfo.setType(TIMConversationType.C2C);
            chatInfo.setId(AppConfig.CHAT_NEARBY_UID);
            chatInfo.setChatName(AppConfig.CHAT_NEARBY_UID);
            chatManager.setCurrentChatInfo(chatInfo);
        } else {
            firstResume = false;
        }
    }

    /**
     * 加载聊天消息
     */
    private void loadMessages(MessageInfo msg) {
        // The connection flag picks the source: server history with NearByLoadCallback when
        // connected, otherwise locally stored messages with NearByAppendCallback.
        if (NetWorkUtils.sIMSDKConnected) {
            chatManager.loadChatMessages(msg, null, new NearByLoadCallback(this));
        } else {
            chatManager.loadLocalChatMessages(msg, null, new NearByAppendCallback(this));
        }
    }


    private List<NearByBean> parseNearByBeans(List<MessageInfo> msgList) {
        List<NearByBean> list = new ArrayList<>();

        for (int i = 0; i < msgList.size(); i++) {
            NearByBean bean;
            MessageInfo info = msgList.get(i);
            // This runs before the type check, so a skipped or unparsable last message still
            // becomes lastMessage.
            if (i == msgList.size() - 1) {
                lastMessage = info;
            }

            if (!(info.getElement() instanceof TIMCustomElem)) {
                LogUtils.logLong("setData", "return");
                continue;
            }
            TIMCustomElem element = (TIMCustomElem) info.getElement();
            try {
                // new String(byte[]) decodes with the platform default charset.
                String jsonStr = new String(element.getData());
                LogUtils.logLong(TAG, "MessageInfo json: " + jsonStr);

                // The payload is parsed twice. The outer JSON is read first, then its msg_data
                // field, itself a JSON string, is parsed into the data bean.
                CustomMsgStringBean bean1 = JsonUtils.fromJson(jsonStr, CustomMsgStringBean.class);
                if (bean1 == null) {
                    continue;
                }
                CustomMsgStringBean.MessageDataBean dataBean = JsonUtils.fromJson(bean1.getMsg_data(), CustomMsgStringBean.MessageDataBean.class);
                bean1.setMessageDataBean(dataBean);
                // One row per sender: the uid is recorded once its row is made, so a sender whose
                // first message gives no row still gets one from a later 5/1 message.
                if (!seenUids.contains(bean1.getMessageDataBean().getF_uid())) {
                    // Only msg_type 5 with msg_type_desc 1 makes a row. Example: uid A sends (3,0)
                    // then (5,1) then (5,1). The first is skipped without recording A, the second
                    // creates A's row, and the third is skipped as already seen.
                    if ((bean1.getMsg_type() == 5)
                            && (bean1.getMsg_type_desc() == 1)) {
                        bean = new NearByBean();
                        bean.setAvatar(bean1.getMessageDataBean().getF_avatar());
                        bean.setNickName(bean1.getMessageDataBean().getF_nickname());
                        // Each row starts with an unread count of 1, however many messages the
                        // sender has.
                        bean.setUnReadCount(1);
                        bean.setUid(bean1.getMessageDataBean().getF_uid());
                        bean.setMsgId(bean1.getMsg_id());
                        // With no voice payload the row shows the text. Otherwise the voice field
                        // is another JSON string, parsed for duration, path, length and url.
                        if (StringUtils.isEmpty(bean1.getMessageDataBean().getVoice())) {
                            bean.setContent(bean1.getMessageDataBean().getText());
                        } else {
                            CustomMsgStringBean.MessageDataBean.VoiceBean voiceBean = JsonUtils.fromJson(dataBean.getVoice(), CustomMsgStringBean.MessageDataBean.VoiceBean.class);
                            bean.setDuration(voiceBean.getDuration());
                            bean.setVoicePath(voiceBean.getVoicePath());
                            bean.setLength(voiceBean.getLength());
                            bean.setUrl(voiceBean.getUrl());
                        }
                        list.add(bean);
                        seenUids.add(bean1.getMessageDataBean().getF_uid());
                    }
                }
            } catch (Exception e) {
                // An exception while parsing one message logs its raw payload, and the loop goes
                // on to the next message.
                DemoLog.e(TAG, "invalid json: " + new String(element.getData()) + " " + e.getMessage());
            }
        }
        // Rows come back in the order of the input messages.
        return list;
    }
}
