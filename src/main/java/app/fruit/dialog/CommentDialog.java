/*
 * Bottom-anchored dialog for rating a player after an order. The user picks praise or criticism,
 * ticks tag check boxes and types text; submitComment then posts the player id, the joined tag
 * keys, the text, the like flag and the order id, and CommentSubmitCallback reports back through
 * CommentListener. Before showing, setUiBeforShow posts loadTagList to a static Handler, and
 * MarkListCallback receives the dialog and its loading dialog. applyReadOnlyState, reached through
 * enterReadOnly, locks the input, loads the saved remark through RemarkLoadCallback and relabels
 * the OK button as a share action that opens SharePageActivity.
 */
package app.fruit.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.aries.ui.view.radius.RadiusTextView;
import com.draravia.fruit.activity.SharePageActivity;
import com.draravia.ydd.R;
import com.draravia.ydd.config.AppConfig;
import com.draravia.ydd.dialog.LoadingDialog;
import com.draravia.ydd.http.HttpHelper;
import com.draravia.ydd.utils.YddUtils;

import com.flyco.dialog.widget.base.BaseDialog;
import app.common.http.RequestHelper;
import app.common.toast.ToastHelper;
import app.common.toast.ToastUtils;
import app.common.json.JsonUtils;
import app.common.util.DeviceUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentDialog extends BaseDialog<CommentDialog> implements View.OnClickListener {

  public ViewGroup tagGroup;
  public LinearLayout praiseLayout;
  public LinearLayout differenceLayout;
  public ImageView praiseIcon;
  public ImageView differenceIcon;
  public RadioButton praiseRadio;
  public RadioButton differenceRadio;
  public EditText contentInput;
  public String orderId;
  public TextView evaluateText;
  /**
   * May be null; CommentSubmitCallback checks it before every call.
   */
  public CommentListener listener;
  /**
   * Only decides whether the OK button is shown in onCreateView; loading the saved remark is done
   * separately by applyReadOnlyState.
   */
  public boolean readOnly;
  public String playerUid;
  public boolean anonymous;
  /**
   * Sent as isLike when submitting. It starts at 1, and the praise and criticism clicks switch it.
   */
  public int likeType = 1; //1好评，0差评
  /**
   * Created once at class load and shared by every dialog instance. It posts to the looper of the
   * thread that created it.
   */
  public static android.os.Handler mHandler = new android.os.Handler();
  public RadiusTextView okButton;

  public static android.os.Handler getHandler() {
    return mHandler;
  }

  public CommentDialog(@org.jetbrains.annotations.NotNull Context context,
      @org.jetbrains.annotations.NotNull String playerUid, String orderId, boolean anonymous,
      CommentListener listener, boolean readOnly) {
    super(context, true);
    this.playerUid = playerUid;
    this.orderId = orderId;
    this.anonymous = anonymous;
    this.listener = listener;
    this.readOnly = readOnly;
  }

  /**
   * These static accessors and wrappers expose fields and private helpers to other classes; for
   * example, RemarkLoadCallback uses markTags.
   */
  public static LinearLayout getPraiseLayout(CommentDialog dialog) {
    return dialog.praiseLayout;
  }

  public static LinearLayout getDifferenceLayout(CommentDialog dialog) {
    return dialog.differenceLayout;
  }

  public static boolean isAnonymous(CommentDialog dialog) {
    return dialog.anonymous;
  }

  public static void enterReadOnly(CommentDialog dialog) {
    dialog.applyReadOnlyState();
  }

  public static String getOrderId(CommentDialog dialog) {
    return dialog.orderId;
  }

  public static CommentListener getListener(CommentDialog dialog) {
    return dialog.listener;
  }

  public static TextView getEvaluateText(CommentDialog dialog) {
    return dialog.evaluateText;
  }

  public static EditText getContentInput(CommentDialog dialog) {
    return dialog.contentInput;
  }

  public static ViewGroup getTagGroup(CommentDialog dialog) {
    return dialog.tagGroup;
  }

  public static void showTags(CommentDialog dialog, ViewGroup group, Map tags) {
    dialog.renderTags(group, tags);
  }

  public static void markTags(CommentDialog dialog, ViewGroup group, String tags) {
    dialog.checkTags(group, tags);
  }

  /**
   * Dispatches clicks from the views wired in onCreateView. Praise and criticism each map both a
   * layout id and a radio id to the same case.
   */
  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.btn_cancel:
        dismiss();
        DeviceUtils.hideKeyboard(contentInput);
        break;
      case com.fruitgarden.v2.ydd.R.id.btn_ok:
        // in read-only mode the button text switches to sharing the player
        if ("把TA推荐给好友".equals(okButton.getText())) {
          // Sharing needs the dictionary's share-page data. If that data is missing, a toast is
          // shown instead; either way the dialog closes without submitting.
          if (YddUtils.getDictResBean() == null || YddUtils.getDictResBean().getSharePage() == null) {
            ToastHelper.show("数据加载不正确！");
          } else {
            Intent jumpIntent = new Intent(mContext, SharePageActivity.class);
            jumpIntent.putExtra(SharePageActivity.EXTRA_PLAYER_UID, playerUid);
            mContext.startActivity(jumpIntent);
          }
          dismiss();
          return;
        }
        // Empty text and one-character text are rejected with a toast, and the dialog stays open.
        // For example, "a" fails as too short, while "ab" passes to submitComment.
        String content = contentInput.getText().toString();
        if (TextUtils.isEmpty(content)) {
          ToastUtils.show(getContext(), "评论内容不能为空！");
          return;
        }

        if (content.length() <= 1) {
          ToastUtils.show(getContext(), "评论内容太短！");
          return;
        }
        submitComment(content);
        break;
      case R.id.rb_difference:
      case R.id.ly_difference:
        // Criticism sets likeType to 0, switches the icons to the difference-active pair and
        // highlights the difference radio. Both radios are set explicitly so that exactly one
        // stays checked.
        likeType = 0;
        praiseIcon.setImageDrawable(
            ContextCompat.getDrawable(getContext(), R.drawable.commodity_comment_praise_not));
        differenceIcon.setImageDrawable(
            ContextCompat.getDrawable(getContext(), R.drawable.commodity_comment_difference));
        differenceRadio.setTextColor(Color.parseColor("#FD5C5A"));
        praiseRadio.setTextColor(Color.parseColor("#999999"));
        differenceRadio.setChecked(true);
        praiseRadio.setChecked(false);
        break;
      case R.id.rb_praise:
      case R.id.ly_praise:
        // Praise mirrors the criticism case, with likeType set to 1 and the colours swapped.
        likeType = 1;
        praiseIcon.setImageDrawable(
            ContextCompat.getDrawable(getContext(), R.drawable.commodity_comment_praise));
        differenceIcon.setImageDrawable(
            ContextCompat.getDrawable(getContext(), R.drawable.commodity_comment_difference_not));
        praiseRadio.setTextColor(Color.parseColor("#FD5C5A"));
        differenceRadio.setTextColor(Color.parseColor("#999999"));
        praiseRadio.setChecked(true);
        differenceRadio.setChecked(false);
        break;
      default:
        break;
    }
  }

  /**
   * These static factories each build a new dialog and show it. They differ in whether they take a
   * listener (otherwise null) and readOnly (otherwise false).
   */
  public static void showDefault(Context context) {
    new CommentDialog(context, "1", "", false, null, false).show();
  }
  public static void showComment(Context context, String playerUid, String orderId, boolean anonymous){

    new CommentDialog(context, playerUid, orderId, anonymous, null, false).show();
  }

  public static void showCommentWithListener(Context context, String playerUid, String orderId, boolean anonymous,
      CommentListener listener) {
    new CommentDialog(context, playerUid, orderId, anonymous, listener, false).show();
  }

  public static void showCommentWithMode(Context context, String playerUid, String orderId, boolean anonymous,
      boolean readOnly) {
    new CommentDialog(context, playerUid, orderId, anonymous, null, readOnly).show();
  }

  public static void showCommentWithModeAndListener(Context context, String playerUid, String orderId, boolean anonymous,
      boolean readOnly, CommentListener listener) {
    new CommentDialog(context, playerUid, orderId, anonymous, listener, readOnly).show();
  }

  /**
   * Clears the group, then inflates one check box per map entry. The entry key becomes the view
   * tag, which collectSelectedTags and checkTags later read, and the value becomes the label, with
   * null or empty values shown as an empty label. An empty map leaves the group empty.
   */
  private void renderTags(ViewGroup tagGroup, Map<String, String> tags) {
    tagGroup.removeAllViews();
    if (tags.size() == 0) return;
    for (Map.Entry<String, String> entry : tags.entrySet()) {
      View view = getLayoutInflater().inflate(R.layout.game_comment_checkbox, null);
      CheckBox checkBox = view.findViewById(com.ms.banner.R.id.checkbox);
      checkBox.setTag(entry.getKey());
      checkBox.setText(TextUtils.isEmpty(entry.getValue()) ? "" : entry.getValue());
      tagGroup.addView(view);
    }
  }

  public interface CommentListener {
    void onSuccess();

    void onFail();
  }

  /**
   * Anchors the base dialog's containers and window to the bottom, inflates the layout, wires the
   * clicks to this dialog and assigns every view field. Those fields stay null until this method
   * runs.
   */
  @Override
  public View onCreateView() {
    mLlTop.setGravity(Gravity.BOTTOM);
    mLlControlHeight.setGravity(Gravity.BOTTOM);
    Objects.requireNonNull(getWindow()).setGravity(Gravity.BOTTOM);
    setCanceledOnTouchOutside(true);
    View view = getLayoutInflater().inflate(R.layout.dialog_game_comment, null);
    view.findViewById(R.id.btn_cancel).setOnClickListener(this);
    okButton = (RadiusTextView) view.findViewById(com.fruitgarden.v2.ydd.R.id.btn_ok);
    okButton = view.findViewById(com.fruitgarden.v2.ydd.R.id.btn_ok);
    evaluateText = view.findViewById(R.id.tvEvaluate);
    // In read-only mode the OK button is hidden and never gets this click listener.
    if (readOnly) {
      okButton.setVisibility(View.GONE);
    } else {
      okButton.setVisibility(View.VISIBLE);
      okButton.setOnClickListener(this);
    }
    praiseLayout = view.findViewById(R.id.ly_praise);
    differenceLayout = view.findViewById(R.id.ly_difference);
    praiseLayout.setOnClickListener(this);
    differenceLayout.setOnClickListener(this);
    praiseIcon = view.findViewById(R.id.iv_praise);
    differenceIcon = view.findViewById(R.id.iv_difference);
    praiseRadio = view.findViewById(R.id.rb_praise);
    differenceRadio = view.findViewById(R.id.rb_difference);
    praiseRadio.setOnClickListener(this);
    differenceRadio.setOnClickListener(this);
    tagGroup = view.findViewById(R.id.ly_tags);
    contentInput = view.findViewById(com.fruitgarden.v2.ydd.R.id.et_input);
    return view;
  }

  @Override
  public void setUiBeforShow() {
    // Defers loadTagList to a later message on mHandler's looper instead of running it during show
    // setup.
    mHandler.post(() -> loadTagList(mContext));
  }

  /**
   * Requests the saved remark for orderId; RemarkLoadCallback then writes the tags, the text and
   * the like state into this dialog.
   */
  private void loadRemarkDetail() {
    Map<String, String> paramsMap = new HashMap<>();
    paramsMap.put("orderId", orderId);
    String json = JsonUtils.toJson(paramsMap);
    RequestHelper.request(HttpHelper.service()
            .remarkDetail(AppConfig.ORDER_URL + "game/remarkDetail",
                HttpHelper.getRequestBody(json)),
        new RemarkLoadCallback(this));
  }

  /**
   * The remark request starts first, and then the input is made non-focusable. Only the like
   * layout matching praiseRadio's state at call time stays visible, and the OK label switches to
   * the share text that onClick checks for.
   */
  private void applyReadOnlyState() {
    loadRemarkDetail();
    contentInput.setCursorVisible(false);
    contentInput.setFocusable(false);
    contentInput.setFocusableInTouchMode(false);
    if (praiseRadio.isChecked()) differenceLayout.setVisibility(View.GONE);
    else praiseLayout.setVisibility(View.GONE);
    okButton.setText("把TA推荐给好友");
  }

  /**
   * Shows a loading dialog and posts the tag-list request with an empty body; MarkListCallback
   * receives both this dialog and the loading dialog.
   */
  private void loadTagList(Context context) {
    LoadingDialog loadingDialog = new LoadingDialog(context);
    loadingDialog.showDialog("正在加载...");
    RequestHelper.request(HttpHelper.service()
            .baseJava(AppConfig.GAME_COMMENT_LIST_MARK, HttpHelper.getRequestBody("")),
        new MarkListCallback(this, loadingDialog));
  }

  /**
   * Walks the group recursively and locks every button. Matching compares whole comma-separated
   * entries, so tag "1" is not present in "12,3".
   */
  private void checkTags(ViewGroup tagGroup, String tags) {
    for (int i = 0; i < tagGroup.getChildCount(); i++) {
      View child = tagGroup.getChildAt(i);
      if (child instanceof CompoundButton) {
        String tag = child.getTag().toString();
        CompoundButton checkButton = (CompoundButton) child;
        checkButton.setChecked(("," + tags + ",").contains("," + tag + ","));
        checkButton.setClickable(false);
      } else if (child instanceof ViewGroup) {
        checkTags((ViewGroup) child, tags);
      }
    }
  }

  /**
   * Walks the views depth-first and returns the checked buttons' tag keys joined by commas in view
   * order. A nested group contributes its own joined string, and empty parts are skipped. For
   * example, checked keys 2 and 5 give "2,5", and no checked boxes give "".
   */
  private String collectSelectedTags(ViewGroup tagGroup) {
    String result = "";
    for (int i = 0; i < tagGroup.getChildCount(); i++) {
      String tag = "";
      View child = tagGroup.getChildAt(i);
      if (child instanceof CompoundButton) {
        if (((CompoundButton) child).isChecked()) {
          tag = child.getTag().toString();
        }
      } else if (child instanceof ViewGroup) {
        tag = collectSelectedTags((ViewGroup) child);
      }
      if (!TextUtils.isEmpty(tag)) {
        if (TextUtils.isEmpty(result)) {
          result = tag;
        } else {
          result = String.format("%s,%s", result, tag);
        }
      }
    }
    return result;
  }

  /**
   * The body fields are godPlayerUid, tagTypes (the comma-joined keys), remarkContent, isLike (0
   * or 1) and orderId.
   */
  private void submitComment(String comment) {
    String tags = collectSelectedTags(tagGroup);
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("godPlayerUid", this.playerUid);
      jsonObject.put("tagTypes", tags);
      jsonObject.put("remarkContent", comment);
      jsonObject.put("isLike", likeType);
      jsonObject.put("orderId", orderId);
    } catch (JSONException e) {
      e.printStackTrace();
    }

    // The reply goes to CommentSubmitCallback, and the trailing 0 is passed as the request tag.
    RequestHelper.requestTagged(HttpHelper.service()
        .baseJava(AppConfig.GAME_PLAYER_COMMENT,
            HttpHelper.getRequestBody(jsonObject.toString())), new CommentSubmitCallback(this), 0);
  }
}
