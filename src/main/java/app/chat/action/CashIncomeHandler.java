/*
 * Reacts to one kind of received custom message by opening the cash screen. It reaches the
 * presenter's context through the parent listener's outer presenter.
 */
package app.chat.action;

import android.content.Intent;

import com.draravia.fruit.flutter.CashActivity;
import com.tencent.qcloud.tim.uikit.bean.CustomMsgStringBean;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

public class CashIncomeHandler implements CustomMessageBuilder.OnReceiveListener {
    public final ChatPresenter.ChatMessageDrawListener parent;

    public CashIncomeHandler(ChatPresenter.ChatMessageDrawListener parent) {
        this.parent = parent;
    }

    @Override
    public void onReceive(CustomMsgStringBean.MessageDataBean messageDataBean, MessageInfo messageInfo) {
        Intent intent = new Intent(ChatPresenter.getContext(parent.outer), CashActivity.class);
        // The value 1 is passed to the cash screen as type_income, and neither the message data
        // nor the message info is read.
        intent.putExtra("type_income", 1);
        ChatPresenter.getContext(parent.outer).startActivity(intent);
    }
}
