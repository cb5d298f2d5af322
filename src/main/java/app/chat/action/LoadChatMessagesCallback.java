/*
 * Receives the result of the history load that UserDetailCallback starts when its request fails.
 * Both handlers are empty, so nothing further happens after the load.
 */
package app.chat.action;

import com.tencent.qcloud.tim.uikit.base.YddIUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.List;

/**
 * 加载历史聊天记录 回调
 */
public class LoadChatMessagesCallback implements YddIUIKitCallBack {
    public final UserDetailCallback owner;


    public LoadChatMessagesCallback(UserDetailCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(List<MessageInfo> data) {
    }

    @Override
    public void onError(String module, int errCode, String errMsg) {

    }
}
