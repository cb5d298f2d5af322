/*
 * Logs the outcome of marking a conversation's messages as read, with success and failure under
 * separate tags and the SDK's code and description on failure; nothing else changes.
 */
package app.main.listener;

import com.draravia.fruit.im.main.MainActivity;
import com.tencent.imsdk.TIMCallBack;

import app.log.LogUtils;

public class ReadMessageCallback implements TIMCallBack {
    public final MainActivity activity;

    public ReadMessageCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int code, String desc) {
        LogUtils.logLong("TIMConversation123", "loadChatMessages() setReadMessage failed, code = " + code + ", desc = " + desc);
    }

    @Override
    public void onSuccess() {
        LogUtils.logLong("TIMConversation134", "loadChatMessages() setReadMessage success");
    }
}
