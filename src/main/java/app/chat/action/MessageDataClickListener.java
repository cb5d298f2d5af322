/*
 * Forwards one custom message's data to an OnReceiveListener when the view is clicked; the data
 * and the listener are both fixed at construction.
 */
package app.chat.action;

import android.view.View;

import com.tencent.qcloud.tim.uikit.bean.CustomMsgStringBean;

public final class MessageDataClickListener implements View.OnClickListener {
    public final CustomMessageBuilder.OnReceiveListener listener;
    public final CustomMsgStringBean.MessageDataBean messageData;

    public MessageDataClickListener(CustomMessageBuilder.OnReceiveListener listener, CustomMsgStringBean.MessageDataBean messageDataBean) {
        this.listener = listener;
        this.messageData = messageDataBean;
    }

    @Override
    public void onClick(View v) {
        // A null listener makes the click a no-op; the second onReceive argument is always null
        // here.
        if (listener != null) {
            listener.onReceive(messageData, null);
        }
    }
}
