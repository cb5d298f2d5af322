/*
 * Opens a one-to-one chat when a nearby-conversation row is tapped, after turning the row into a
 * MessageInfo. If the row is still flagged unread, that message is placed into the chat manager as
 * a local message for the row's user. The flag is then cleared so later taps skip that step, and
 * the row is redrawn.
 */
package app.chat;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draravia.commlib.BaseApplication;
import com.draravia.fruit.bean.NearByBean;
import com.draravia.fruit.im.chat.NearByChatActivity;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;

import app.game.helper.ChatNavigator;
import app.common.json.JsonUtils;
import app.common.util.SpUtils;
import app.common.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Describe: 附近的人会话列表条目点击监听
 */
public class NearByItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    public final NearByChatActivity activity;

    public NearByItemClickListener(NearByChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The row is taken from the activity's adapter by position rather than from the adapter
        // argument.
        NearByBean item = NearByChatActivity.getAdapter(activity).getData().get(position);
        MessageInfo info;
        if (StringUtils.isEmpty(item.getUrl())) { //文本消息
            info = MessageInfoUtil.buildTextMessage(item.getContent());
        } else { //语音消息
            // Voice rows are rebuilt as a custom message. msg_data is itself a JSON string inside
            // the outer JSON, e.g. {"msg_type":1,"msg_type_desc":3,"msg_data":"{\"url\":...}"}.
            Map<String, Object> imMap = new HashMap<>();
            imMap.put("msg_type", 1);
            imMap.put("msg_type_desc", 3); //语音消息
            Map<String, Object> msgData = new HashMap<>();
            msgData.put("duration", item.getDuration());
            msgData.put("voicePath", item.getVoicePath());
            msgData.put("length", item.getLength());
            msgData.put("url", item.getUrl());
            imMap.put("msg_data", JsonUtils.toJson(msgData));
            info = MessageInfoUtil.buildCustomMessage(JsonUtils.toJson(imMap));
        }
        // The flag is read before it is cleared below; a missing entry defaults to 1, meaning
        // unread.
        int unReadCount = (int) SpUtils.get(BaseApplication.getContext(), item.getMsgId(), 1);
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setType(TIMConversationType.C2C);
        chatInfo.setId(item.getUid());
        chatInfo.setChatName(item.getNickName());
        chatInfo.setSaveConversation(true);
        NearByChatActivity.getChatManager(activity).setCurrentChatInfo(chatInfo);
        if (unReadCount > 0) {
            NearByChatActivity.getChatManager(activity).setLocalMessage(info, item.getUid());
        }
        // Storing 0 here is what lets notifyItemChanged redraw the row with its badge hidden.
        SpUtils.put(BaseApplication.getContext(), item.getMsgId(), 0);
        ChatNavigator.startChat(chatInfo);
        NearByChatActivity.getAdapter(activity).notifyItemChanged(position);
    }
}
