/*
 * Relays the result of ImageMessageSender's custom-message request to that sender's caller
 * callback, with the result string and code unchanged.
 */
package app.chat.send;

import app.common.http.HttpCallback2;

public class WrappedSendCallback implements HttpCallback2 {

    public final ImageMessageSender sender;

    public WrappedSendCallback(ImageMessageSender sender) {
        this.sender = sender;
    }


    @Override
    public void httpFail(String result, int errorType) {
        sender.callback.httpFail(result, errorType);
    }

    @Override
    public void httpSuccess(String result, int statusCode) {
        sender.callback.httpSuccess(result, statusCode);
    }
}
