/*
 * Passes the result of the custom-message send started by VoiceMsgSender to that sender's
 * callback, unchanged.
 */
package app.chat.send;

import app.common.http.HttpCallback2;

public class BridgeHttpCallback implements HttpCallback2 {
    public final VoiceMsgSender target;

    public BridgeHttpCallback(VoiceMsgSender target) {
        this.target = target;
    }

    @Override
    public void httpFail(String msg, int i) {
        target.callback.httpFail(msg, i);
    }

    @Override
    public void httpSuccess(String data, int next_char) {
        target.callback.httpSuccess(data, next_char);
    }
}
