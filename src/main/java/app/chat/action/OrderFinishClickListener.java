package app.chat.action;

import android.view.View;

import com.draravia.fruit.eventbus.UpdateMessageListEventBus;
import com.draravia.fruit.eventbus.UpdateNoticeEventBus;
import com.draravia.fruit.im.chat.ChatActivity;
import com.tencent.qcloud.tim.uikit.bean.CustomMsgStringBean;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.CustomStrUtils;
import com.tencent.qcloud.tim.uikit.utils.TUIKitLog;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import app.common.manager.AppContextHolder;
import app.fruit.dialog.CommentDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * The 评价 button of an order-finished card (CustomMessageBuilder.showOrderFinish): evaluates the
 * order's player, the chat peer the draw listener put into the card's data as fromUid. Once
 * evaluated, the card reads 已评价 and the button does nothing more.
 */
public class OrderFinishClickListener implements View.OnClickListener, CommentDialog.CommentListener {
    public final MessageInfo messageInfo;
    public final CustomMsgStringBean.MessageDataBean data;
    public final String orderId;

    public OrderFinishClickListener(MessageInfo messageInfo, CustomMsgStringBean.MessageDataBean data, String orderId) {
        this.messageInfo = messageInfo;
        this.data = data;
        this.orderId = orderId;
    }

    @Override
    public void onClick(View v) {
        if (CustomStrUtils.isEvaluate(messageInfo.getCustomStr())) {
            ToastUtil.toastShortMessage("已评价");
            return;
        }
        CommentDialog.showCommentWithListener(AppContextHolder.getInstance().getCurrentActivity(),
                data.fromUid, orderId, false, this);
    }

    @Override
    public void onSuccess() {
        ChatActivity.evaluated = true;
        messageInfo.setCustomStr(CustomStrUtils.setEvaluate(messageInfo.getCustomStr(), true));
        EventBus.getDefault().post(new UpdateNoticeEventBus());
        EventBus.getDefault().post(new UpdateMessageListEventBus());
    }

    @Override
    public void onFail() {
        // The dialog stays open and has told the user why; the card is unchanged.
        TUIKitLog.i("OrderFinishClickListener", "evaluation of order " + orderId + " not sent");
    }
}
