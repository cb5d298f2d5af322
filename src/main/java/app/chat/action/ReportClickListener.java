/*
 * Forwards a click to the service listener's onAgree with the stored message and the message id
 * from the data bean; a null listener makes the click do nothing.
 */
package app.chat.action;

import android.view.View;

import com.tencent.qcloud.tim.uikit.bean.CustomMsgStringBean;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

public final class ReportClickListener implements View.OnClickListener {
    public final CustomMessageBuilder.ServiceSoonListener callback;
    public final MessageInfo info;
    public final CustomMsgStringBean.MessageDataBean bean;

    public ReportClickListener(CustomMessageBuilder.ServiceSoonListener callback, MessageInfo info, CustomMsgStringBean.MessageDataBean bean) {
        this.callback = callback;
        this.info = info;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        if (callback != null) {
            // The id is read from bean when the click happens, not when the listener is built, so
            // later changes to the bean are used.
            callback.onAgree(info, bean.getMessageId());
        }
    }
}
