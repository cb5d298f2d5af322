/*
 * Bottom-aligned sheet that shows a game order's icon, name, time, fee and duration; pressing OK
 * sends a request that marks the order finished. confirmed records whether OK was pressed, and the
 * dismiss listener reads it to call onConfirm or onCancel on the OrderActionListener, when one is
 * set. The views are filled in onCreateView from fields set by the constructors, and
 * setUiBeforShow wires the buttons afterwards.
 */
package app.fruit.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.flyco.dialog.widget.base.BaseDialog;
import com.draravia.fruit.bean.LimitStateOrderBean;
import com.draravia.ydd.R;
import com.draravia.ydd.YddApp;
import com.draravia.ydd.config.AppConfig;
import com.draravia.ydd.http.HttpHelper;
import com.tencent.qcloud.tim.uikit.utils.OrderInfoUtils;

import app.common.http.RequestHelper;
import app.common.json.JsonUtils;
import app.common.util.ImageLoader2;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/*    游戏大厅订单确认弹窗*/
public class OrderConfirmDialog extends BaseDialog<OrderConfirmDialog> {


    public ImageView gameIconView;
    public final String gameName;
    public final String gameTime;

    public Long gameId;
    public int gameIcon;
    public String gameFee;
    public String gameDuration;
    public String orderId;
    public View okButton;
    /**
     * Set to 1 by the OK button before it dismisses the dialog; 0 means the dialog was closed with
     * the close button, back press or an outside tap.
     */
    public int confirmed = 0;
    public OrderActionListener listener;
    public View closeButton;

    public static void showDemo(Context context)
    {
         // Uses the first constructor, so no orderId is stored and no listener is notified.
         new OrderConfirmDialog(context,1L, 1, "五子棋","12:00","10","服务2小时", null).show();
    }

    public OrderConfirmDialog(Context context, Long gameId, int gameType, String gameName, String gameTime,
                               String fee, String duration, OrderActionListener listener) {
        super(context);
        this.gameId = gameId;
        this.gameIcon = OrderInfoUtils.getGameIcon(gameType);
        this.gameName = gameName;
        this.gameTime = gameTime;
        this.gameFee = fee;
        this.gameDuration = duration;
        this.listener = listener;
    }
    /**
     * This form stores orderId but leaves gameId, fee, duration and listener unset, so the
     * duration row is hidden and a dismissal notifies nobody.
     */
    public OrderConfirmDialog(Context contex, int type, String gameName, String desc, String time, String orderId) {
        super(contex);
        this.gameIcon = OrderInfoUtils.getGameIcon(type);
        this.gameName = gameName;
        this.gameTime = time;
        this.orderId = orderId;
    }

    public static void showOrder(Context context, LimitStateOrderBean.ResBean order)
    {
        // The order's game type gives the icon and, through OrderInfoUtils.getGameType, the
        // displayed name; the service start time becomes the shown time, and the id is kept for
        // submitOrderFinish.
        new OrderConfirmDialog(context, order.getGameType(),
                  OrderInfoUtils.getGameType(order.getGameType()), order.getPrice(),
                  order.getServiceStartTime(), order.getId()).show();
    }

    //确认订单完成
    private void submitOrderFinish() {

        // The body is a one-key JSON object {"orderId": id}; the reply only produces a toast in
        // OrderFinishCallback.
        Map<String,String> map = new HashMap<>();
        map.put("orderId",orderId);
        String json = JsonUtils.toJson(map);

        RequestHelper.enqueue(HttpHelper.service().gameOrderFinish(AppConfig.ORDER_URL + "game/order/finish", HttpHelper.getRequestBody(json)),new OrderFinishCallback(this));
    }

    @Override
    public View onCreateView() {

        //设置内容总体居底
        mLlTop.setGravity(Gravity.BOTTOM);
        mLlControlHeight.setGravity(Gravity.BOTTOM);
        Objects.requireNonNull(getWindow()).setGravity(Gravity.BOTTOM);

        View view = View.inflate(mContext, R.layout.dialog_game_order_confirm,null);

        gameIconView = view.findViewById(R.id.iv_game_icon);
        TextView gameNameView = view.findViewById(R.id.tv_game_name);
        TextView gameTimeView = view.findViewById(R.id.tv_game_time);
        TextView gameFeeView = view.findViewById(R.id.tv_game_fee);
        TextView gameDurationView = view.findViewById(R.id.tv_game_long);

        //取消/确认弹窗
        okButton = view.findViewById(com.fruitgarden.v2.ydd.R.id.btn_ok);
        closeButton = view.findViewById(R.id.btn_close);

        // The image load is posted to the UI thread and passes the same default drawable for both
        // fallback arguments.
        YddApp.runOnUiThread(() -> ImageLoader2.load(gameIcon, gameIconView, R.drawable.ic_default_image, R.drawable.ic_default_image));

        gameNameView.setText(gameName);
        gameTimeView.setText(gameTime);
        gameFeeView.setText(gameFee);

        // An empty or null duration hides its row, which is always the case with the second
        // constructor.
        if(TextUtils.isEmpty(gameDuration)){
            gameDurationView.setVisibility(View.GONE);
        }else{
            gameDurationView.setText(gameDuration);
            gameDurationView.setVisibility(View.VISIBLE);
        }

        return view;
    }

    @Override
    public void setUiBeforShow() {

        setCancelable(true);
        setCanceledOnTouchOutside(true);

        // confirmed is set before dismiss so that the dismiss listener below sees it; the request
        // is sent asynchronously and the dialog closes without waiting for it.
        okButton.setOnClickListener(v -> {
            confirmed = 1;
            submitOrderFinish();
            this.dismiss();
        });

        closeButton.setOnClickListener(v -> this.dismiss());

        // This runs on every dismissal, including back press and outside taps, both of which are
        // enabled above.
        setOnDismissListener(dialog -> {

            if (listener == null) {
                return;
            }
            if (confirmed == 1) {
                listener.onConfirm();
            } else {
                listener.onCancel();
            }
        });

    }
}
