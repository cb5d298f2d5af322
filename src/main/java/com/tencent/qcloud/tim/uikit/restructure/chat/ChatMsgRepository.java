/*
 * Keeps the message list of one chat, keyed by a string, on top of the generic repository, with
 * one shared instance that is swapped whenever a different key is requested. The head of the list
 * holds tip messages built locally: a fixed tip plus any flow tips. FrontInsertPosition counts
 * these tips, so history is inserted right after them. reLoadData replaces the list with loaded
 * data and prepends the tips, while LoadMoreData anchors on the first message after the tips and
 * inserts the older page there. Changes reach observers through the notifyDataObserver codes
 * inherited from RepositoryImpl.
 */
package com.tencent.qcloud.tim.uikit.restructure.chat;

import com.google.gson.Gson;
import com.tencent.imsdk.ext.message.TIMMessageReceipt;
import com.tencent.qcloud.tim.uikit.bean.CustomMsgStringBean;
import com.tencent.qcloud.tim.uikit.config.CustomMsgConfig;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatProvider;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.restructure.repository.Impl.RepositoryImpl;
import com.tencent.qcloud.tim.uikit.restructure.repository.interfaces.CallBack;
import com.tencent.qcloud.tim.uikit.utils.CustomStrUtils;

import java.util.ArrayList;
import java.util.List;

public class ChatMsgRepository extends RepositoryImpl<MessageInfo> {
    /**
     * Most recently created instance. getInstance(String) replaces it when the key changes, and
     * getInstance() returns it as is, which is null before the first keyed call.
     */
    public static ChatMsgRepository Instance;
    public ChatProvider.TypingListener mTypingListener;
    /**
     * Index where history is inserted; it equals the number of top tips at the head of
     * mDataSource.
     */
    public int FrontInsertPosition;
    /**
     * Tip messages kept ahead of the loaded data. reLoadData copies them to the front of each new
     * list, so a tip added here survives a reload.
     */
    public ArrayList<MessageInfo> mTopInfo;

    /**
     * Starts with only the fixed tip. mDataSource is not set here, so list operations need
     * reLoadData's callback to have run first.
     */
    public ChatMsgRepository(String keyStr) {
        super(keyStr);
        isInit = false;

        //顶部提示(轻游戏流程)相关
        mTopInfo = new ArrayList<>();
        mTopInfo.add(builderTopNotify());
        FrontInsertPosition = mTopInfo.size();
        FrontInsertPosition = mTopInfo.size();
    }

    private void update(MessageInfo data) {
        update(data);
    }


    /**
     * The fast path returns the current instance without locking when its key matches. Otherwise
     * the check is repeated under the class lock, and a new repository for keyStr replaces the old
     * one.
     */
    public static ChatMsgRepository getInstance(String keyStr){
        if (Instance != null && Instance.getKeyStr().equals(keyStr)){
            return Instance;
        }else {
            synchronized (ChatMsgRepository.class){
                if (Instance==null || !Instance.getKeyStr().equals(keyStr)){
                    Instance = new ChatMsgRepository(keyStr);
                }
                return Instance;
            }
        }
    }

    public static ChatMsgRepository getInstance(){
        return Instance;
    }

    @Override
    public void reLoadData() {
        mRepositoryOperation.LoadData(new CallBack<ArrayList<MessageInfo>>() {
            @Override
            public void onCallBack(ArrayList<MessageInfo> data) {
                isInit = true;
                // The loaded list becomes the data source itself. The top notices are put in front
                // of it, and the insert position is reset to their count.
                mDataSource = data;
                mDataSource.addAll(0, mTopInfo);
                FrontInsertPosition = mTopInfo.size();
            }
        });
    }

    /**
     * Finds the entry whose id equals either the SDK message id or msg's own id, swaps msg into
     * that index and sends a change event there. It returns false and changes nothing when no
     * entry matches. The scan starts at 0, so the top tips are compared too.
     */
    public boolean updateMessageInfo(MessageInfo msg) {
        for (int i = 0; i < mDataSource.size(); i++) {
            if (mDataSource.get(i).getId().equals(msg.getTIMMessage().getMsgId())
                    || mDataSource.get(i).getId().equals(msg.getId())) {
                deleteDataS(i);
                addDataS(msg,i);
                notifyDataObserver(2,i);
                return true;
            }
        }
        return false;
    }


    /**
     * Marks as peer-read every unread message sent at or before the receipt time. Example: if
     * items 3, 4 and 6 qualify, startIndex ends at 3 and modifyCount at 3, so the event is sent
     * with first index 3 and count 3.
     */
    public void updateReadMessage(TIMMessageReceipt receipt) {
        int modifyCount = 0;
        int startIndex = Integer.MAX_VALUE;
        for (int i = 0; i < mDataSource.size(); i++) {
            MessageInfo msg = mDataSource.get(i);
            if (msg.getMsgTime() <= receipt.getTimestamp() && !msg.isPeerRead()) {
                msg.setPeerRead(true);
                if (startIndex>i){
                    startIndex = i;
                }
                modifyCount++;
            }
        }
        if (modifyCount > 0) {
            notifyDataObserver(2,startIndex,modifyCount);
        }
    }

    public void setTypingListener(ChatProvider.TypingListener typingListener) {
        this.mTypingListener = typingListener;
    }

    public void notifyTyping() {
        if (mTypingListener != null) {
            mTypingListener.onTyping();
        }
    }


    /**
     * Adds or swaps the flow tip at index 1, right after the fixed tip. With only the fixed tip
     * present, the new tip is inserted. If index 1 already holds the same flow type, nothing
     * happens. A follow tip (2022 to 2024) there is replaced in place, while any other flow tip
     * stays and the new one is inserted before it. Example: tips [fixed, 2022] with flowType 2023
     * give [fixed, 2023] and a change event at 1.
     */
    public void addOrUpdateFlow(int flowType){
        if (mTopInfo.size()<2){
            MessageInfo messageInfo = builderTopNotify(flowType);
            mTopInfo.add(messageInfo);
            mDataSource.add(1,messageInfo);
            notifyDataObserver(3,1);
        }else {
            //当前流程
            int mFlowInfoType = mDataSource.get(1).getMsgTypeSecond();
            if (flowType == mFlowInfoType){
                return;
            }else {
                if (mFlowInfoType == 2022||mFlowInfoType == 2023 || mFlowInfoType == 2024){
                    MessageInfo messageInfo = builderTopNotify(flowType);
                    mTopInfo.set(1,messageInfo);
                    deleteDataS(1);
                    mDataSource.add(1,messageInfo);
                    notifyDataObserver(2,1);
                }else {
                    MessageInfo messageInfo = builderTopNotify(flowType);
                    mTopInfo.add(1,messageInfo);
                    mDataSource.add(1,messageInfo);
                    notifyDataObserver(3,1);
                }
            }
        }
        // Both positions move to the tip count, so new history goes after the tips and duplicate
        // lookups in findDataPositionS skip them.
        FrontInsertPosition = mTopInfo.size();
        ValidDataPosition = mTopInfo.size();
    }

    /**
     * Fixed tip: time 0, key "Top", status 2 and message type 128, with its custom string marked
     * as sent.
     */
    private MessageInfo builderTopNotify() {
        Gson gson = new Gson();
        CustomMsgStringBean customMsgStringBean = new CustomMsgStringBean();
        customMsgStringBean.setMsg_type(CustomMsgConfig.TX_MSG_COMMON_TIPS);
        customMsgStringBean.setMsg_type_desc(CustomMsgConfig.IM_MSG_TIPS);
        MessageInfo messageInfo = MessageInfoUtil.buildCustomMessage(gson.toJson(customMsgStringBean));
        messageInfo.setMsgTime(0L);
        messageInfo.setMsgKey("Top");
        messageInfo.setMsgTypeSecond(CustomMsgConfig.IM_MSG_TIPS);
        messageInfo.setStatus(2);
        messageInfo.setCustomStr(CustomStrUtils.setSendStatus(messageInfo.getCustomStr(),true));
        messageInfo.setMsgType(128);
        return messageInfo;
    }

    /**
     * Same as the fixed tip, but it carries flowType as both msg_type_desc and secondary type and
     * sets no key.
     */
    private MessageInfo builderTopNotify(int flowType){
        Gson gson = new Gson();
        CustomMsgStringBean customMsgStringBean = new CustomMsgStringBean();
        customMsgStringBean.setMsg_type(CustomMsgConfig.TX_MSG_COMMON_TIPS);
        customMsgStringBean.setMsg_type_desc(flowType);
        MessageInfo messageInfo = MessageInfoUtil.buildCustomMessage(gson.toJson(customMsgStringBean));
        messageInfo.setMsgTime(0L);
        messageInfo.setMsgTypeSecond(flowType);
        messageInfo.setStatus(2);
        messageInfo.setCustomStr(CustomStrUtils.setSendStatus(messageInfo.getCustomStr(),true));
        messageInfo.setMsgType(128);
        return messageInfo;
    }

    /**
     * With autoadd, the list is inserted in order just after the top tips, where older pages go;
     * otherwise it is appended at the end. Either way, entries already present are skipped.
     */
    public void addMessageList(List<MessageInfo> data,boolean autoadd){
        if (autoadd){
            addDataList(data,FrontInsertPosition);
        }else {
            addDataList(data);
        }
    }

    public void addMessageInfo(MessageInfo data){
        addData(data);
    }

    /**
     * Uses the first message after the tips as the anchor for the older page and puts the result
     * in front of it. It needs at least one loaded message beyond the tips, or get throws.
     */
    @Override
    public void LoadMoreData() {
        mRepositoryOperation.LoadMoreData(mDataSource.get(FrontInsertPosition),
                new CallBack<ArrayList<MessageInfo>>() {
            @Override
            public void onCallBack(ArrayList<MessageInfo> data) {
                addMessageList(data,true);
            }
        });
    }
}
