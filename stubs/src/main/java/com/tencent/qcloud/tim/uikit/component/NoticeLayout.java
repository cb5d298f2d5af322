// Stand-in for TUIKit, the Tencent IM UI kit (v4 line) as the app forked it: component.NoticeLayout,
// written for the app over the local Tencent IM replacement (com.tencent.imsdk stand-in).
package com.tencent.qcloud.tim.uikit.component;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qcloud.tim.uikit.R;

import java.util.Locale;

/**
 * The fork's order bar above the chat input: game icon, cost, service time, description, and a
 * button whose text follows the order status (from the consumer's or the provider's side) or
 * counts down the five minutes of a "start now" request.
 */
public class NoticeLayout extends LinearLayout {
    /** The button type of the start-now countdown. */
    public static final int TYPE_COUNTDOWN = 21;

    public interface OnCountFinishListener {
        void onCountFinish();
    }

    private ImageView icon;
    private TextView cost;
    private TextView serviceNum;
    private TextView gameDesc;
    private TextView button;
    private boolean alwaysShow;
    private boolean consumer;
    private int orderType;
    private CountDownTimer timer;
    private OnCountFinishListener onCountFinishListener;

    public NoticeLayout(Context context) {
        super(context);
        init(context);
    }

    public NoticeLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.tuikit_notice_layout, this);
        icon = findViewById(R.id.tuikit_notice_icon);
        cost = findViewById(R.id.tuikit_notice_cost);
        serviceNum = findViewById(R.id.tuikit_notice_service_num);
        gameDesc = findViewById(R.id.tuikit_notice_game_desc);
        button = findViewById(R.id.tuikit_notice_button);
    }

    /** Shows the bar (true) or lets it be hidden (false). */
    public void alwaysShow(boolean show) {
        alwaysShow = show;
        if (show) {
            setVisibility(VISIBLE);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(alwaysShow ? VISIBLE : visibility);
    }

    public void setIcon(int resId) {
        icon.setImageResource(resId);
    }

    public void setCost(String text) {
        cost.setText(text);
    }

    public void setServiceNum(String text) {
        serviceNum.setText(text);
        serviceNum.setVisibility(VISIBLE);
    }

    public void setGameDesc(String text) {
        gameDesc.setText(text);
    }

    /** Whether the user placed the order (the consumer) rather than serves it. */
    public void setIsConsumer(boolean consumer) {
        this.consumer = consumer;
    }

    public boolean isConsumer() {
        return consumer;
    }

    /**
     * Sets the button for the order status type (or TYPE_COUNTDOWN); statuses without an action
     * for this side hide it. updateCount is the number of order refreshes so far.
     */
    public void setBtnType(int type, int updateCount) {
        orderType = type;
        String text = type == TYPE_COUNTDOWN ? button.getText().toString() : buttonText(type);
        button.setText(text);
        button.setVisibility(text.isEmpty() ? GONE : VISIBLE);
    }

    /** The type the last setBtnType gave. */
    public int getOrderType() {
        return orderType;
    }

    private String buttonText(int status) {
        if (consumer) {
            switch (status) {
                case 2:
                    return "立即下单";
                case 4:
                    return "取消订单";
                case 8:
                case 12:
                    return "确认完成";
                case 9:
                    return "去评价";
                case 5:
                case 10:
                case 11:
                    return "再来一单";
                default:
                    return "";
            }
        }
        switch (status) {
            case 3:
                return "确认接单";
            case 4:
            case 7:
                return "立即服务";
            case 9:
                return "立即提现";
            default:
                return "";
        }
    }

    /** Counts down millis on the button; the finish listener is told at zero. */
    public void startCount(long millis) {
        stopCount();
        button.setVisibility(VISIBLE);
        timer = new CountDownTimer(Math.max(millis, 0), 1000) {
            @Override
            public void onTick(long left) {
                long seconds = left / 1000;
                button.setText(String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60));
            }

            @Override
            public void onFinish() {
                timer = null;
                button.setText("00:00");
                if (onCountFinishListener != null) {
                    onCountFinishListener.onCountFinish();
                }
            }
        };
        timer.start();
    }

    public void stopCount() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public void setOnCountFinishListener(OnCountFinishListener listener) {
        onCountFinishListener = listener;
    }

    /** The action of the bar's button. */
    public void setOnNoticeClickListener(View.OnClickListener listener) {
        button.setOnClickListener(listener);
    }
}
