/*
 * Handles taps on the chat's bottom order notice, picking an action from the notice's consumer
 * flag and the order's status code. On the consumer side a tap can cancel, confirm finish, leave a
 * review or reorder. On the other side it can cancel a soon-starting service, accept the order or
 * open withdrawal. Each dialog or request gets a listener or callback built from this object,
 * which reaches the presenter, layout and order through its fields. Status codes with no case do
 * nothing.
 */
package app.chat.action;

import android.content.Intent;
import android.view.View;

import com.draravia.fruit.flutter.CashActivity;
import com.draravia.ydd.utils.YddUtils;
import com.tencent.qcloud.tim.uikit.bean.YddGameOrderBean;
import com.tencent.qcloud.tim.uikit.component.NoticeLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import app.common.manager.AppContextHolder;
import app.common.util.DateUtils;
import app.fruit.dialog.CancelOrderDialog;
import app.fruit.dialog.CommentDialog;
import app.fruit.dialog.ConfirmFinishDialog;

/**
 * 底部消息通知 点击响应
 */
public class NoticeClickListener implements View.OnClickListener {
    public final ChatPresenter host;
    public final ChatLayout chatLayout;
    /**
     * The order record captured at construction; its status is read on each click to pick the
     * branch.
     */
    public final YddGameOrderBean.ResBean orderBean;
    public final NoticeLayout noticeLayout;


    public NoticeClickListener(ChatPresenter host, NoticeLayout noticeLayout, YddGameOrderBean.ResBean orderBean,
                               ChatLayout chatLayout) {
        this.host = host;
        this.noticeLayout = noticeLayout;
        this.orderBean = orderBean;
        this.chatLayout = chatLayout;
    }

    @Override
    public void onClick(View v) {
        // The consumer flag is read from the notice layout at click time, not stored here.
        if (noticeLayout.isConsumer()) {
            switch (orderBean.getStatus()) {
                // Status 4, consumer side: a cancel dialog in mode 1 that shows the service start
                // time as month-day hour:minute, for example 03-07 14:30.
                case 4:
                    CancelOrderDialog cancelOrderDialog = new CancelOrderDialog(ChatPresenter.getContext(host), 1);
                    cancelOrderDialog.setOrderTime(DateUtils.formatTime(orderBean.getServiceStartTime(),
                            "MM-dd HH:mm"));
                    cancelOrderDialog.setListener(new OrderCancelDialogListener(this));
                    cancelOrderDialog.show();
                    break;
                // Statuses 8 and 12 share the confirm-finish dialog. The braces only scope the
                // local variable, and the break after them ends the case.
                case 8:
                case 12: {
                    ConfirmFinishDialog confirmFinishDialog = new ConfirmFinishDialog(ChatPresenter.getContext(host));
                    confirmFinishDialog.setListener(new OrderFinishDialogListener(this));
                    confirmFinishDialog.show();
                }
                break;
                // Status 9, consumer side: the review dialog opens on the current foreground
                // activity with the peer id, the order id and a false flag.
                case 9: {
                    CommentDialog.showCommentWithListener(AppContextHolder.getInstance().getCurrentActivity(),
                            ChatPresenter.getChatLayout(this.host).getChatInfo().getId(),
                            ChatPresenter.getChatLayout(this.host).getChatInfo().getOrderId(),
                            false,
                            new ChatEvaluateCallback(this)
                    );
                }
                break;
                // Statuses 5, 10 and 11: a reorder is tried only when a game bean is loaded. If
                // the update count is above 1, the tap does nothing; for example, a count of 2
                // skips the block.
                case 5:
                case 10:
                case 11: {
                    // Acts only when the update count is at most 1. It hands this click to the
                    // wait-pay listener, leaving this listener on the notice layout.
                    if (ChatPresenter.getUpdateCount(this.host) <= 1) {
                        if (ChatPresenter.getGameBean(this.host) != null) {
                            new GameReorderClickListener(this).onClick(v);
                        } else {
                            ToastUtil.toastLongMessage("陪玩信息获取失败");
                        }
                    }
                }
                break;
            }
        } else {
            switch (orderBean.getStatus()) {
                case 4:
                // Statuses 4 and 7, other side: order type 21 leaves the switch at once through
                // the break, with no dialog. Other types get a mode 3 cancel dialog.
                case 7: {
                    if (noticeLayout.getOrderType() == 21) {
                        break;
                    }
                    CancelOrderDialog cancelOrderDialog2 = new CancelOrderDialog(ChatPresenter.getContext(host), 3);
                    cancelOrderDialog2.setOrderTime(DateUtils.formatTime(orderBean.getServiceStartTime(), "MM-dd HH:mm"));
                    cancelOrderDialog2.setListener(new ServiceSoonDialogListener(this));
                    cancelOrderDialog2.show();
                }
                break;
                // Status 3: an accept request is sent with the current user's id and the peer's
                // conversation id.
                case 3: {
                    //确认接单
                    ChatPresenter.getOrderHttp(this.host).orderAccept(YddUtils.getUserId(),
                            ChatPresenter.getChatLayout(this.host).getChatInfo().getId(),
                            new OrderSimpleCallback(this));
                }
                break;
                // Status 9, other side: opens the withdrawal screen with type_income set to 2.
                case 9: {

                    //立即提现
                    Intent intent = new Intent(ChatPresenter.getContext(this.host), CashActivity.class);
                    intent.putExtra("type_income", 2);
                    ChatPresenter.getContext(this.host).startActivity(intent);
                }
                break;
            }
        }
    }

}
