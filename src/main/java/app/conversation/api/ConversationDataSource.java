/*
 * Contract for a conversation list source. Callers read the list and its version, register
 * listeners that receive two Integers, and request add, delete or update, each reporting success
 * as a boolean.
 */
package app.conversation.api;

import app.conversation.callback.BiResultCallback;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.interfaces.IConversationAdapter;

import java.util.List;

public interface ConversationDataSource {
    /**
     * Interface constants are implicitly static and final.
     */
    int NO_VERSION = -1;

    // 获取当前列表数据状态
    List<ConversationInfo> getDataSource();
    int getVersion();
    void addListener(BiResultCallback<Integer, Integer> listener);

    void attachAdapter(IConversationAdapter adapter);
    boolean addConversations(List<ConversationInfo> conversationInfoList);
    boolean deleteConversations(List<ConversationInfo> conversationInfoList);
    boolean updateConversations(List<ConversationInfo> conversationInfoList);

}
