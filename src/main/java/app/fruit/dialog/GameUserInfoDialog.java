/*
 * Shows the companion the backend matched and drives the accept-or-next flow. onCreateView builds
 * the views and subscribes to EventBus, and onStop unsubscribes. setUiBeforShow wires the buttons
 * and binds the first match if one was given. Agreeing sends the agree request; MatchAgreeCallback
 * then switches to the waiting state, which starts AgreeCountdownTask on the shared static
 * Handler. Asking for the next companion reposts the order through MatchFilterCallback, which
 * rebinds the same dialog. A GameOrderEventBus event ends the wait: an accept dismisses the
 * dialog, and a refusal shows the fail state. The static accessors give those helper classes
 * access to private state.
 */
package app.fruit.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.draravia.fruit.bean.GameMatchFilterBean;
import com.draravia.fruit.eventbus.GameOrderEventBus;
import com.draravia.ydd.R;
import com.draravia.ydd.YddApp;
import com.draravia.ydd.config.AppConfig;
import com.draravia.ydd.dialog.LoadingDialog;
import com.draravia.ydd.http.HttpHelper;
import com.draravia.ydd.utils.YddUtils;

import app.chat2.ShapeBuilder;
import app.game.helper.GameHelper;
import app.game.helper.UiHelper;
import app.log.LogUtils;

import com.flyco.dialog.widget.base.BaseDialog;
import app.common.http.RequestHelper;
import app.common.util.ImageLoader2;

import org.greenrobot.eventbus.EventBus;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 后台分配给我的陪玩信息弹窗
 */
public class GameUserInfoDialog extends BaseDialog<GameUserInfoDialog> {
  private final static String LOG_TAG = "";

  private ImageView avatarView;

  private TextView nicknameView;

  private TextView genderView;

  private TextView ageView;

  private TextView levelView;

  private TextView toneView;

  private View spaceView;

  private ImageView failIcon;

  private TextView tips;

  private TextView agreeButton;

  private TextView nextButton;

  /**
   * This is the caller's own object, reused for every next-match request; requestMatch writes
   * matchId into it.
   */
  private final JSONObject orderObject;

  private final GameMatchFilterBean.ResBean matchBean;

  /**
   * Reset to false when waiting begins and set to true by any order event, whatever its answer;
   * read through isAgreed.
   */
  private boolean agreed;

  /**
   * Taken from SystemClock.elapsedRealtime when waiting begins, so wall-clock changes do not
   * affect the elapsed time read through getStartTime.
   */
  private long startTime;

  /**
   * Taken from the bound match and sent with the agree request; it stays 0 until a match is bound.
   */
  private long targetUid = 0;

  /**
   * A no-argument Handler is tied to the Looper of the thread that first loads this class. It is
   * shared by every instance and by the callback classes that post through getHandler.
   */
  private static Handler mHandler = new Handler();

  public GameUserInfoDialog(Context context, JSONObject orderObject, GameMatchFilterBean.ResBean matchBean) {
    super(context);
    this.orderObject = orderObject;
    this.matchBean = matchBean;
  }

  @Override
  public View onCreateView() {
    View inflate = View.inflate(mContext, R.layout.dialog_game_user_info, null);
    // EventBus throws if the same subscriber registers twice, so this guard keeps a repeated
    // onCreateView from failing.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
    avatarView = inflate.findViewById(R.id.iv_avatar);
    nicknameView = inflate.findViewById(R.id.tv_nickname);
    genderView = inflate.findViewById(R.id.tv_gender);
    ageView = inflate.findViewById(R.id.tv_age);
    levelView = inflate.findViewById(R.id.tv_level);
    toneView = inflate.findViewById(R.id.tv_tone);
    spaceView = inflate.findViewById(R.id.v_space);
    failIcon = inflate.findViewById(R.id.iv_icon_fail);
    tips = inflate.findViewById(R.id.tv_tips);
    agreeButton = inflate.findViewById(com.fruitgarden.v2.ydd.R.id.btn_ok);
    ShapeBuilder.create(mContext)
        .colors(new String[]{""})
        .cornerRadiusRes(R.dimen.dp_2)
        .applyTo(agreeButton);
    nextButton = inflate.findViewById(R.id.btn_next);
    ShapeBuilder.create(mContext)
        .colorRes(new int[]{R.color.white})
        .cornerRadiusRes(R.dimen.dp_2)
        .stroke(R.dimen.dp_1, "")
        .applyTo(nextButton);
    return inflate;
  }

  @Subscribe
  public void onEvent(GameOrderEventBus event) {
    LogUtils.logLong(LOG_TAG, String.format("isAgree %s,OrderId:%s", event.isAgree(), event.getData().getExtraMessage().getOrderId()));
    // This is set before branching, so whoever reads isAgreed sees that an answer arrived, whether
    // it was an accept or a refusal.
    agreed = true;
    if (event.isAgree()) {
      dismiss();
    } else {
      tips.setText("对方有事，暂时不能为你服务");
      showFailState();
    }
  }

  @Override
  public void onStop() {
    // This pairs with the registration in onCreateView; without it, the closed dialog would keep
    // receiving order events.
    EventBus.getDefault().unregister(this);
    super.onStop();
  }

  @Override
  public void setUiBeforShow() {
    setCancelable(true);
    // The back key closes the dialog, but a touch outside it does not.
    setCanceledOnTouchOutside(false);

    agreeButton.setOnClickListener(v -> requestAgree());

    nextButton.setOnClickListener(v -> {
      // The previous refusal message is cleared before a new match is requested.
      tips.setText("");
      requestMatch();
    });

    // With no initial match, the views stay empty until MatchFilterCallback binds one.
    if (matchBean != null) {
      bindMatch(matchBean);
    }
  }

  /**
   * Besides filling in the profile, this puts the buttons back into the offer state. That undoes
   * the icon, padding and disabled state from showWaitingState and the hidden agree button from
   * showFailState, so a rebound match looks like a fresh one.
   */
  private void bindMatch(GameMatchFilterBean.ResBean bean) {
    targetUid = bean.getUid();
    UiHelper.setTextOrEmpty(nicknameView, bean.getNikeName());
    ageView.setText(String.valueOf(bean.getAge()));
    toneView.setText(GameHelper.getRoleName(bean.getTone()));
    genderView.setText(YddUtils.getGender(bean.getGender()));
    // Level and avatar are set only when the game list is non-empty; otherwise those views keep
    // what they showed before.
    if (bean.getGameList() != null && bean.getGameList().size() > 0) {
      levelView.setText(GameHelper.getScoreLabel(bean.getYz()));
      //添加头像
      YddApp.runOnUiThread(() -> {
        ImageLoader2.load(avatarView, bean.getHeadImage(),
            R.drawable.head_portrait, R.drawable.head_portrait, -1);
      });
    }

    // INVISIBLE rather than GONE keeps the icon's space in the layout.
    failIcon.setVisibility(View.INVISIBLE);
    agreeButton.setVisibility(View.VISIBLE);
    spaceView.setVisibility(View.VISIBLE);

    agreeButton.setCompoundDrawables(null, null, null, null);
    agreeButton.setPadding(0, 0, 0, 0);
    agreeButton.setEnabled(true);
    agreeButton.setText("");
    agreeButton.setTextColor(Color.parseColor(""));
    ShapeBuilder.create(getContext())
        .colors(new String[]{""})
        .cornerRadiusRes(R.dimen.dp_2)
        .applyTo(agreeButton);

    nextButton.setTextColor(Color.parseColor(""));
    ShapeBuilder.create(mContext)
        .colorRes(new int[]{R.color.white})
        .cornerRadiusRes(R.dimen.dp_2)
        .stroke(R.dimen.dp_1, "")
        .applyTo(nextButton);
  }

  public static void open(Context context, JSONObject orderObject, GameMatchFilterBean.ResBean bean) {
    GameUserInfoDialog dialog = new GameUserInfoDialog(context, orderObject, bean);
    dialog.show();
  }

  /**
   * The request carries the global last match id and targetUid. The loading dialog is passed on to
   * MatchAgreeCallback, which dismisses it on either outcome.
   */
  private void requestAgree() {
    LoadingDialog loadingDialog = new LoadingDialog(mContext);
    loadingDialog.showDialog("");
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("matchId", YddApp.mLastMatchId);
      jsonObject.put("", targetUid);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    RequestHelper.request(HttpHelper.service().baseJava(AppConfig.GAME_MATCH_AGREE, HttpHelper.getRequestBody(jsonObject.toString())),
        new MatchAgreeCallback(this, loadingDialog));
  }

  /**
   * This disables the agree button and shows a timer icon beside its text, then starts the
   * one-second countdown.
   */
  private void showWaitingState() {
    nextButton.setVisibility(View.GONE);
    spaceView.setVisibility(View.GONE);
    agreeButton.setEnabled(false);
    agreeButton.setText("等待大神同意");

    Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.icon_timer);
    if (drawable != null) {
      drawable.setBounds(0, 0,
          drawable.getMinimumWidth(), drawable.getMinimumHeight());
    }
    ViewGroup parentView = (ViewGroup) agreeButton.getParent();
    int containerWidth = parentView.getWidth();
    TextPaint paint = agreeButton.getPaint();
    // The text is measured with the seconds suffix, so the padding fits the countdown label rather
    // than the current text.
    int textWidth = (int) paint.measureText("等待大神同意(20秒)");
    int drawableWidth = drawable != null ? drawable.getIntrinsicWidth() : mContext.getResources().getDimensionPixelSize(R.dimen.dp_15);
    // The horizontal padding centers the icon, the gap and the text inside the parent's width. For
    // example, a 600 px container with 300 px of text, a 30 px gap and a 40 px icon gives (600 -
    // 300 - 30 - 40) / 2 = 115 on each side.
    int padding = (containerWidth - textWidth - mContext.getResources().getDimensionPixelSize(R.dimen.dp_10) - drawableWidth) / 2;

    agreeButton.setCompoundDrawables(
        drawable,
        null,
        null,
        null
    );
    agreeButton.setCompoundDrawablePadding(mContext.getResources().getDimensionPixelSize(R.dimen.dp_10));
    agreeButton.setPadding(padding, 0, padding, 0);
    agreeButton.setTextColor(Color.parseColor(""));
    ShapeBuilder.create(mContext)
        .colors(new String[]{""})
        .stroke(R.dimen.dp_1, "#EDEDED")
        .cornerRadiusRes(R.dimen.dp_2)
        .applyTo(agreeButton);

    // The answer flag is cleared and the clock restarted before the first tick is posted one
    // second later.
    agreed = false;
    startTime = SystemClock.elapsedRealtime();
    mHandler.postDelayed(timerTask, 1000);
  }

  /**
   * This hides the agree button and shows the fail icon, leaving the next button as the only
   * action.
   */
  private void showFailState() {
    failIcon.setVisibility(View.VISIBLE);
    agreeButton.setVisibility(View.GONE);
    spaceView.setVisibility(View.GONE);
    nextButton.setVisibility(View.VISIBLE);

    nextButton.setTextColor(Color.parseColor(""));
    ShapeBuilder.create(mContext)
        .colors(new String[]{""})
        .cornerRadiusRes(R.dimen.dp_2)
        .applyTo(nextButton);
  }

  /**
   * Without an order there is nothing to resend, so the click does nothing. When a previous match
   * id exists, it is written into the order before sending.
   */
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

    LoadingDialog loadingDialog = new LoadingDialog(mContext);
    loadingDialog.showDialog("");
    RequestHelper.request(HttpHelper.service().baseJava(AppConfig.GAME_ORDER_MATCH, HttpHelper.getRequestBody(orderObject.toString())),
        new MatchFilterCallback(this, loadingDialog), 0);
  }

  /**
   * These static accessors let MatchFilterCallback, MatchAgreeCallback and AgreeCountdownTask
   * reach private members.
   */
  public static void bindMatchTo(GameUserInfoDialog owner, GameMatchFilterBean.ResBean matchBean) {
    owner.bindMatch(matchBean);
  }

  /**
   * There is one task per dialog, posted again by showWaitingState each time waiting starts.
   */
  private Runnable timerTask = new AgreeCountdownTask(this);

  public static Handler getHandler() {
    return mHandler;
  }

  public static void showFailStateFor(GameUserInfoDialog owner) {
    owner.showFailState();
  }

  public static long getStartTime(GameUserInfoDialog owner) {
    return owner.startTime;
  }

  public static boolean isAgreed(GameUserInfoDialog owner) {
    return owner.agreed;
  }

  public static TextView getTipsView(GameUserInfoDialog owner) {
    return owner.tips;
  }

  public static TextView getAgreeButton(GameUserInfoDialog owner) {
    return owner.agreeButton;
  }

  public static void showWaitingStateFor(GameUserInfoDialog owner) {
    owner.showWaitingState();
  }

}
