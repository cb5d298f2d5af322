/*
 * Shows a wait while the backend looks for a companion for an order. onCreateView starts the
 * clock, clears the cancelled flag and schedules CountdownTask one second later on a static
 * Handler. setUiBeforShow then sends the match request, which MatchRequestCallback answers. The
 * cancelled flag and the current instance are static, so one wait is tracked at a time: open
 * dismisses any earlier dialog first. A successful match opens GameUserInfoDialog and closes this
 * one.
 */
package app.fruit.dialog;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.draravia.fruit.bean.GameMatchFilterBean;
import com.draravia.ydd.R;
import com.draravia.ydd.YddApp;
import com.draravia.ydd.config.AppConfig;
import com.draravia.ydd.http.HttpHelper;

import com.flyco.dialog.widget.base.BaseDialog;
import app.common.http.RequestHelper;

import org.greenrobot.eventbus.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 等待后台匹配陪玩的弹窗
 */
public class MatchWaitingDialog extends BaseDialog<MatchWaitingDialog> {

  private final static String EMPTY = "";

  private TextView contentView;

  private TextView timerView;

  private ProgressBar progressBar;

  private long startTime;

  private final JSONObject orderObject;

  /**
   * The flag is set by a result, by the back key or by dismissCurrent, and reset in onCreateView.
   * Because it is static, a new dialog's reset also applies to an older dialog's pending answer.
   */
  private static boolean cancelled;

  /**
   * This is the dialog most recently made by open. Only dismissCurrent clears it, so it can still
   * point to a dialog that has already closed itself.
   */
  private static MatchWaitingDialog current;

  private final MatchWaitingListener listener;

  private static Handler mHandler = new Handler();

  public interface MatchWaitingListener {
    void onMatchFailed();
  }

  public MatchWaitingDialog(Context context, JSONObject orderObject, MatchWaitingListener listener) {
    super(context);
    this.listener = listener;
    this.orderObject = orderObject;
    // Clearing the global match id means a new wait sends the order without a previous matchId.
    YddApp.mLastMatchId = 0;
  }

  @Override
  public View onCreateView() {
    View inflate = View.inflate(mContext, R.layout.dialog_game_match_waitting, null);
    widthScale(0.95f);
    contentView = inflate.findViewById(R.id.tv_content);
    timerView = inflate.findViewById(R.id.tv_timer);
    progressBar = inflate.findViewById(R.id.pb_game_wait);
    startTime = SystemClock.elapsedRealtime();
    // This is reset in onCreateView, before setUiBeforShow sends the request, so a stale flag from
    // an earlier wait cannot drop this answer.
    cancelled = false;
    mHandler.postDelayed(new CountdownTask(this), 1000);
    return inflate;
  }

  @Override
  public void onStop() {
    EventBus.getDefault().unregister(this);
    super.onStop();
  }

  @Override
  public void setUiBeforShow() {
    setCancelable(true);
    setCanceledOnTouchOutside(false);
    // A wait cancelled with the back key ends its countdown, and a later match answer is dropped.
    setOnCancelListener(dialog -> cancelled = true);
    requestMatch();
  }

  private void requestMatch() {
    if (orderObject == null) {
      return;
    }

    if (YddApp.mLastMatchId != 0) {
      try {
        orderObject.put("matchId", YddApp.mLastMatchId);
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }

    RequestHelper.request(HttpHelper.service().baseJava(AppConfig.GAME_ORDER_MATCH, HttpHelper.getRequestBody(orderObject.toString())),
        new MatchRequestCallback(this), 0);
  }

  public static Handler getHandler() {
    return mHandler;
  }

  /**
   * Returns the value just assigned.
   */
  public static boolean setCancelled(boolean value) {
    return cancelled = value;
  }

  public static boolean isCancelled() {
    return cancelled;
  }

  public static void forwardMatch(MatchWaitingDialog dialog, GameMatchFilterBean.ResBean res) {
    dialog.showGameUserInfo(res);
  }

  public static void open(Context context, JSONObject orderObject, MatchWaitingListener listener) {
    // Only one waiting dialog stays open; an earlier one is dismissed before the new one is shown.
    if (current != null) current.dismiss();
    current = new MatchWaitingDialog(context, orderObject, listener);
    current.show();
  }

  public static void openWithoutOrder(Context context, MatchWaitingListener listener) {
    open(context, null, listener);
  }

  public static void dismissCurrent() {
    // The flag is set even when no dialog is current, so any pending success is still dropped.
    cancelled = true;
    if (current != null) {
      current.dismiss();
      current = null;
    }
  }

  private void showGameUserInfo(GameMatchFilterBean.ResBean bean) {
    // The same order object goes to the info dialog, so its next-match requests reuse it.
    GameUserInfoDialog.open(mContext, orderObject, bean);
    dismiss();
  }

  public static long getStartTime(MatchWaitingDialog dialog) {
    return dialog.startTime;
  }

  public static TextView getTimerView(MatchWaitingDialog dialog) {
    return dialog.timerView;
  }

  public static ProgressBar getProgressBar(MatchWaitingDialog dialog) {
    return dialog.progressBar;
  }

  public static MatchWaitingListener getListener(MatchWaitingDialog dialog) {
    return dialog.listener;
  }
}
