/*
 * Shows a user's profile card, either the signed-in user's own or another user's, chosen by
 * comparing the uid extra with the stored user id. init reads the intent, binds the views, fills
 * what is known locally through refreshHeader and then requests the full profile. The reply goes
 * to UserDetailCallback, which receives this activity; the static accessors expose its state to
 * that callback and to the pager helpers. renderDetail then fills the photos, indicator dots,
 * stats, family, skill, gifts and follow label from the reply. EventBus events either reload the
 * profile or refresh the header, and follow or unfollow requests go through their own callbacks.
 */
package com.draravia.fruit.im.userinfo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aries.ui.view.radius.RadiusTextView;
import com.google.android.flexbox.FlexboxLayout;
import com.draravia.commlib.base.BaseActivity;
import com.draravia.fruit.bean.OtherDetailBean;
import com.draravia.fruit.eventbus.OtherDetailEventBus;
import com.draravia.fruit.eventbus.SwitchTabEventBus;
import com.draravia.fruit.flutter.GodCertificationActivity;
import com.draravia.fruit.im.main.MainActivity;
import com.draravia.ydd.R;
import com.draravia.ydd.evenbus.MainUserInfoEventBus;
import com.draravia.ydd.http.HttpHelper;
import com.draravia.ydd.utils.UIShow;
import com.draravia.ydd.utils.YddUtils;
import com.tencent.qcloud.tim.uikit.utils.OrderInfoUtils;

import app.common.http.RequestHelper;
import app.common.json.JsonUtils;
import app.common.util.ImageLoader2;
import app.game.helper.ChatNavigator;
import app.game.helper.UiHelper;
import app.chat2.ShapeBuilder;
import app.log.LogUtils;
import app.userinfo.edit.PhotoPagerAdapter;
import app.userinfo.edit.PhotoPageChangeListener;
import app.userinfo.edit.UserDetailCallback;
import app.userinfo.edit.AddFollowCallback;
import app.userinfo.edit.CancelFollowCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registers itself as the one click listener for every tappable view and dispatches on the view id
 * in onClick.
 */
public class UserDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Intent extra keys: the uid is required, and the two flags default to false and change what
     * the chat button does.
     */
    public static final String EXTRA_UID = "extra_uid";
    public static final String EXTRA_FROM_CHAT = "extra_from_chat";
    public static final String EXTRA_FROM_CHAT_SETTING = "extra_from_chat_setting";

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_detail;
    }

    /**
     * Last profile received from the server; it is null until the first load finishes, so code
     * that reads it checks for null first.
     */
    public OtherDetailBean.ResBean userDetail;

    public String uid;
    /**
     * True when the uid matches the signed-in user; it decides which buttons show and whether the
     * locally stored avatar and name are used.
     */
    public boolean isSelf;
    public boolean fromChat;//是否从聊天过来的，如果是则点击聊天直接关闭

    public boolean fromChatSetting;//是否从对方设置过来

    public NestedScrollView scrollRoot;

    public ViewPager viewPager;
    public LinearLayout indicatorLayout;

    public ImageView backButton;
    public ImageView editButton;
    public RadiusTextView authFlag;
    public View uploadAvatarTips;
    public TextView uploadAvatarButton;

    public TextView nicknameText;
    public TextView uidText;
    public TextView onlineStatusText;
    public RadiusTextView age1Text, age2Text;
    public RadiusTextView cityText;
    public TextView distanceText;

    public TextView fansNumText;
    public TextView followNumText;

    public TextView familyText;
    public ImageView familyIcon;

    public TextView skillAuthText;
    public View skillPanel;
    public ImageView gameIcon;
    public TextView gameName;

    public TextView giftTipsText;
    public View giftSendButton;
    public FlexboxLayout giftPanel;

    public View chatButtonLayout;
    public View followButtonLayout;

    public View buttonPanel;
    public TextView chatButton;
    public TextView followButton;

    public List<View> indicatorViews = new ArrayList<>();//页面底部指示器的集合

    //供适配器和回调访问页面状态
    public static OtherDetailBean.ResBean getUserDetail(UserDetailActivity activity) {
        return activity.userDetail;
    }

    public static ViewPager getViewPager(UserDetailActivity activity) {
        return activity.viewPager;
    }

    /**
     * Returns the indicator dot list, whose entries are the inner dot views added by addIndicator
     * in page order.
     */
    public static List getPageViews(UserDetailActivity activity) {
        return activity.indicatorViews;
    }

    public static TextView getFollowButton(UserDetailActivity activity) {
        return activity.followButton;
    }

    /**
     * Stores the bean on the activity and hands the same bean back so a caller can chain on it.
     */
    public static OtherDetailBean.ResBean setUserDetail(UserDetailActivity activity, OtherDetailBean.ResBean bean) {
        activity.userDetail = bean;
        return bean;
    }

    /**
     * Lets a caller outside the class run the private renderDetail.
     */
    public static void showDetail(UserDetailActivity activity, OtherDetailBean.ResBean bean) {
        activity.renderDetail(bean);
    }

    /**
     * Gives the pager adapter access to the private createPhotoView.
     */
    public static View createPageView(UserDetailActivity activity, Context context, ViewGroup container, int position) {
        return activity.createPhotoView(context, container, position);
    }

    @Override
    public void init() {
        // The guard avoids the exception EventBus throws on a second register; registering before
        // the uid check means onDestroy's unregister always has a matching registration, even
        // after the early return below.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        uid = getIntent().getStringExtra(EXTRA_UID);
        fromChat = getIntent().getBooleanExtra(EXTRA_FROM_CHAT, false);
        fromChatSetting = getIntent().getBooleanExtra(EXTRA_FROM_CHAT_SETTING, false);

        LogUtils.logLong("UserDetailActivity", "uid = " + uid);

        // Without a uid nothing can be loaded, so a parameter-error dialog is shown and the screen
        // closes once it is confirmed; no view is bound in that case.
        if (TextUtils.isEmpty(uid)) {
            UiHelper.showConfirmDialogWithCallback(this, "参数错误！", () -> finish());
            return;
        }

        // equals is called on the stored id, so any uid other than that exact string counts as
        // another user.
        isSelf = YddUtils.getUserId().equals(uid);

        mTitleBarView.setVisibility(View.GONE);

        scrollRoot = findViewById(R.id.scroll_root);

        viewPager = findViewById(R.id.view_pager);
        indicatorLayout = findViewById(R.id.ly_indicator);

        backButton = findViewById(R.id.iv_back);
        editButton = findViewById(R.id.iv_edit);//编辑我的资料按钮
        authFlag = findViewById(R.id.tv_auth_flag);//个人认证，头像底部
        uploadAvatarTips = findViewById(R.id.ly_upload_avatar_tips);//上传头像提示，头像底部
        uploadAvatarButton = findViewById(R.id.tv_upload_avatar);//个人认证，立即上传按钮

        nicknameText = findViewById(R.id.tv_nickname);
        uidText = findViewById(R.id.tv_uid);

        onlineStatusText = findViewById(R.id.tv_online_status);
        age1Text = findViewById(R.id.tv_age_1);
        age2Text = findViewById(R.id.tv_age_2);
        cityText = findViewById(R.id.tv_city);//省市，或城市
        distanceText = findViewById(R.id.tv_distance);

        fansNumText = findViewById(R.id.tv_fans_num);
        followNumText = findViewById(R.id.tv_follow_num);

        familyText = findViewById(R.id.tv_family);
        familyIcon = findViewById(R.id.iv_family_ico);

        skillAuthText = findViewById(R.id.tv_skill_auth);
        skillPanel = findViewById(R.id.ly_skill_panel);
        gameIcon = findViewById(R.id.iv_game_icon);
        gameName = findViewById(R.id.tv_game_name);

        giftTipsText = findViewById(R.id.tv_gift_tips);
        giftSendButton = findViewById(R.id.tv_gift_send);
        giftPanel = findViewById(R.id.ly_gift_panel);

        chatButtonLayout = findViewById(R.id.ly_chat_btn);
        followButtonLayout = findViewById(R.id.ly_follow_btn);
        buttonPanel = findViewById(R.id.ly_btn_panel);
        chatButton = findViewById(R.id.tv_chat_btn);
        followButton = findViewById(R.id.tv_follow_btn);

        // Fills the header from local data first, so the ID, the button layout and one's own name
        // appear before the network reply.
        refreshHeader();

        loadUserDetail(uid);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void setListeners() {
        backButton.setOnClickListener(this);

        editButton.setOnClickListener(this);
        uploadAvatarButton.setOnClickListener(this);
        uploadAvatarTips.setOnClickListener(this);

        familyText.setOnClickListener(this);

        skillAuthText.setOnClickListener(this);

        giftSendButton.setOnClickListener(this);

        chatButtonLayout.setOnClickListener(this);
        followButtonLayout.setOnClickListener(this);

        // Moving the pager down by exactly scrollY cancels the content's upward scroll, so the
        // pager keeps its place on screen while the rest of the page scrolls; for example, after
        // scrolling 120px the top margin is 120px.
        scrollRoot.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewPager.getLayoutParams();
            layoutParams.topMargin = scrollY;
            viewPager.setLayoutParams(layoutParams);
        });

        // While a finger is down or moving on the pager, the scroll view is told not to intercept,
        // so horizontal swipes reach the pager instead of scrolling the page; lifting the finger
        // gives interception back. Returning false lets the pager still handle the event itself.
        viewPager.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                scrollRoot.requestDisallowInterceptTouchEvent(false);
            } else {
                scrollRoot.requestDisallowInterceptTouchEvent(true);
            }

            return false;
        });

        // Gives the pager an adapter before any profile has loaded.
        initPager();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back: {
                finish();
                break;
            }

            case R.id.iv_edit:
            case R.id.ly_upload_avatar_tips:
            case R.id.tv_upload_avatar: {//弹出编辑页
                UiHelper.startSlideActivity(this, UserDetailEditActivity.class);
                break;
            }

            case R.id.ly_chat_btn: {
                // When opened from a chat, closing returns to that chat. When opened from chat
                // settings, it closes with RESULT_OK for the caller to act on. Otherwise a new
                // chat is opened, titled with whatever nickname the header currently shows.
                if (fromChat) {
                    finish();
                } else {
                    if (fromChatSetting) {
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        ChatNavigator.openChatWithName(uid, "", nicknameText.getText().toString());
                    }
                }
                break;
            }

            case R.id.ly_follow_btn: {
                // Taps before the first profile arrives are ignored, since the follow state is not
                // yet known.
                if (userDetail == null) return;
                // An if_follow of 0 means not yet following, which matches the label renderDetail
                // sets; any other value counts as following.
                if (userDetail.getIf_follow() == 0) {
                    //如果当前触发的动作是关注
                    addFollow(uid);
                } else {//如果当前触发的动作是取消关注
                    cancelFollow(uid);
                }
                break;
            }

            case R.id.tv_family: {
                // Reachable on one's own card always, and for other users only when they have a
                // family, because renderDetail removes this listener for other users without one.
                EventBus.getDefault().post(new SwitchTabEventBus(R.id.live_btn_group));
                finish();
                UiHelper.startSlideActivity(this, MainActivity.class);//跳到主页
                break;
            }

            case R.id.tv_skill_auth: {//技能认证

                // The branch depends on the signed-in user's own god-player flag, not on the
                // profile shown. For other users, renderDetail removes this listener altogether.
                if (YddUtils.getUserInfo().getPw().getIs_god_player() == 1) {
                    UiHelper.startSlideActivity(this, GodCertificationActivity.class);
                } else {
                    UIShow.showGodCertificationAct(this);
                }
                break;
            }

            case R.id.tv_gift_send: {//送礼物
                YddUtils.sendGift(this, uid);
                break;
            }
        }
    }

    @Override
    public void onDestroy() {
        // Balances the registration at the start of init.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onEvent(OtherDetailEventBus eventBus) {
        // Reloads with the uid from the intent; no thread mode is set, so it runs on the thread
        // that posted the event.
        loadUserDetail(uid);
    }

    //从服务器获取用户详情
    private void loadUserDetail(String uid) {
        // The loading dialog is not dismissed here; the request is asynchronous and its callback
        // receives this activity.
        showLoadingDialog("正在加载...");

        // The body is a one-entry JSON object keyed "uid"; the follow requests key their target as
        // "t_uid" instead.
        Map<String, String> params = new HashMap<>(1);
        params.put("uid", uid);
        String json = JsonUtils.toJson(params);

        RequestHelper.request(HttpHelper.service().getOtherDetail(HttpHelper.getRequestBody(json)), new UserDetailCallback(this), 0);
    }

    //添加关注
    private void addFollow(String tUid) {
        // The reply goes to AddFollowCallback with this activity; the next tap on the follow
        // button reads userDetail's if_follow to choose the action.
        showLoadingDialog("正在请求...");

        Map<String, String> params = new HashMap<>(1);
        params.put("t_uid", tUid);
        String json = JsonUtils.toJson(params);

        RequestHelper.request(HttpHelper.service().addFollow(HttpHelper.getRequestBody(json)), new AddFollowCallback(this), 0);
    }

    //取消关注
    private void cancelFollow(String tUid) {
        // Same request shape as addFollow, sent to the remove endpoint and answered through
        // CancelFollowCallback.
        showLoadingDialog("正在请求...");

        Map<String, String> params = new HashMap<>(1);
        params.put("t_uid", tUid);
        String json = JsonUtils.toJson(params);

        RequestHelper.request(HttpHelper.service().removeFollow(HttpHelper.getRequestBody(json)), new CancelFollowCallback(this), 0);
    }

    private void initPager() {//初始化viewPager
        //设置页面适配器
        viewPager.setAdapter(new PhotoPagerAdapter(UserDetailActivity.this));
        viewPager.addOnPageChangeListener(new PhotoPageChangeListener(this));
    }

    private void refreshHeader() {
        // For example, uid "1024" shows as "ID:1024".
        uidText.setText(String.format("ID:%s", uid));
        // One's own card shows only the edit button; other users get the chat and follow panel and
        // the gift-send button, and their gift tip is centred instead of end-aligned.
        editButton.setVisibility(isSelf ? View.VISIBLE : View.GONE);
        buttonPanel.setVisibility(isSelf ? View.GONE : View.VISIBLE);
        giftSendButton.setVisibility(isSelf ? View.GONE : View.VISIBLE);
        giftTipsText.setGravity(isSelf ? Gravity.END : Gravity.CENTER);
        if (isSelf) {//如果是自己的资料卡
            // On one's own card the auth badge and the upload tip are always opposites here, both
            // based on the locally stored state; renderDetail later resets them from the server's
            // avatar_stat.
            authFlag.setVisibility(YddUtils.isMyAvatarAuth() ? View.VISIBLE : View.GONE);
            uploadAvatarTips.setVisibility(YddUtils.isMyAvatarAuth() ? View.GONE : View.VISIBLE);

            nicknameText.setText(YddUtils.getUserName());

            // Online status and distance are hidden on one's own card.
            onlineStatusText.setVisibility(View.GONE);
            distanceText.setVisibility(View.GONE);
        } else {
            uploadAvatarTips.setVisibility(View.GONE);

            // Only other users see the chat and follow buttons, so only they get the rounded
            // gradient backgrounds.
            ShapeBuilder.create(this)
                    .colors(new String[]{"#F56F87", "#FE988B"})
                    .cornerRadiusRes(R.dimen.dp_26)
                    .applyTo(chatButtonLayout);
            ShapeBuilder.create(this)
                    .colors(new String[]{"#4FACFE", "#00F2FE"})
                    .cornerRadiusRes(R.dimen.dp_26)
                    .applyTo(followButtonLayout);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MainUserInfoEventBus eventBus) {
        refreshHeader();
    }

    //页面指示器
    private void addIndicator(Context context, Boolean current) {
        // The dot is the inner view and fills its holder, since -1 is MATCH_PARENT for both sides.
        View indicator = new View(context);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(-1, -1);
        indicator.setLayoutParams(param);

        // The current page's dot takes the first colour and every other dot the second; this is
        // fixed once, when the dot is created.
        ShapeBuilder.create(context)
                .cornerRadiusRes(R.dimen.dp_3)
                .colors(new String[]{current ? "#DAFFFFFF" : "#660A0A0A"})
                .applyTo(indicator);

        // The outer holder is a 10dp square with 2dp padding on each side, so the inner dot is
        // 6dp; it sits 8dp from the previous holder on a background whose 5dp radius makes it
        // round.
        LinearLayout background = new LinearLayout(context);
        background.setPadding(context.getResources().getDimensionPixelSize(R.dimen.dp_2), context.getResources().getDimensionPixelSize(R.dimen.dp_2), context.getResources().getDimensionPixelSize(R.dimen.dp_2), context.getResources().getDimensionPixelSize(R.dimen.dp_2));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(context.getResources().getDimensionPixelSize(R.dimen.dp_10), context.getResources().getDimensionPixelSize(R.dimen.dp_10));
        params.leftMargin = context.getResources().getDimensionPixelSize(R.dimen.dp_8);
        background.setLayoutParams(params);
        ShapeBuilder.create(context)
                .cornerRadiusRes(R.dimen.dp_5)
                .colors(new String[]{"#66949494"})
                .applyTo(background);

        background.addView(indicator);
        indicatorLayout.addView(background);
        // Only the inner dot is stored, so list index n matches pager position n.
        indicatorViews.add(indicator);
    }

    //创建相册页面的图片
    private View createPhotoView(Context context, @NonNull ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(-1, -2);//宽填满父布局,高自适应
        imageView.setLayoutParams(params);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The view is added to the container before being returned.
        container.addView(imageView);

        String photoUrl = "";
        // Page 0 is always the avatar: one's own from local storage, another user's from
        // userDetail. Page n shows photo n-1, so position 3 loads photos[2]. While userDetail is
        // still null, an empty URL is passed on.
        if (position == 0) {
            if (isSelf) {
                photoUrl = YddUtils.getUserAvatar();
            } else {
                if (userDetail != null) {
                    photoUrl = userDetail.getAvatar();
                }
            }
        } else {
            if (userDetail != null) {
                photoUrl = userDetail.getPhotos().get(position - 1).getUrl();
            }
        }
        ImageLoader2.load(imageView, photoUrl, 0, 0);
        return imageView;
    }

    private void renderDetail(OtherDetailBean.ResBean data) {
        // Both the list and the layout are cleared so that a reload does not stack a second set of
        // dots.
        indicatorViews.clear();
        indicatorLayout.removeAllViews();
        // One dot for the avatar page plus one per photo, so 3 photos give 4 dots with the first
        // marked current. With no photos there is only the avatar page, so the row is hidden.
        if (data.getPhotos().size() > 0) {
            addIndicator(this, true);//添加当前显示的下标

            for (int i = 0; i < data.getPhotos().size(); i++) {//添加生活照数量的
                addIndicator(this, false);
            }
        }
        indicatorLayout.setVisibility(data.getPhotos().size() > 0 ? View.VISIBLE : View.GONE);

        // createPhotoView reads the userDetail field, not data, so userDetail must already hold
        // this bean for the rebuilt pages to show its photos.
        initPager();


        if (isSelf) {//如果是自己的资料卡
            // On one's own card the upload tip now follows the server's avatar_stat instead of the
            // local value refreshHeader used.
            uploadAvatarTips.setVisibility(YddUtils.isAvatarAuth(data.getAvatar_stat()) ? View.GONE : View.VISIBLE);
        } else {
            UiHelper.setTextOrEmpty(onlineStatusText, data.getOnline_str());

            // An empty distance leaves distanceText as it was, so it becomes visible only when the
            // server sends a value.
            if (!TextUtils.isEmpty(data.getDistance())) {
                UiHelper.setTextOrEmpty(distanceText, data.getDistance());
                distanceText.setVisibility(View.VISIBLE);
            }

            giftSendButton.setVisibility(View.VISIBLE);
            giftTipsText.setGravity(Gravity.CENTER);
        }
        // Applies to both one's own card and other users' cards.
        authFlag.setVisibility(YddUtils.isAvatarAuth(data.getAvatar_stat()) ? View.VISIBLE : View.GONE);

        nicknameText.setText(data.getNickname());

        // Gender 1 fills age1Text and gender 2 fills age2Text; any other value hides both. An
        // about_age of "90" is shown as "90后".
        if (data.getGender() == 1) {
            age1Text.setVisibility(View.VISIBLE);
            age2Text.setVisibility(View.GONE);
            UiHelper.setTextOrEmpty(age1Text, String.format("%s后", data.getAbout_age()));
        } else if (data.getGender() == 2) {
            age1Text.setVisibility(View.GONE);
            age2Text.setVisibility(View.VISIBLE);
            UiHelper.setTextOrEmpty(age2Text, String.format("%s后", data.getAbout_age()));
        } else {
            age1Text.setVisibility(View.GONE);
            age2Text.setVisibility(View.GONE);
        }

        UiHelper.setTextOrEmpty(cityText, data.getCity());

        UiHelper.setTextOrEmpty(fansNumText, String.valueOf(data.getFens()));
        UiHelper.setTextOrEmpty(followNumText, String.valueOf(data.getFollow()));

        // A family counts only when it is present with a non-zero id. Otherwise, for other users
        // the label reads "无" and loses its click and its icons, while one's own card keeps the
        // layout text and the click.
        if (data.getFamily() != null && data.getFamily().getFamily_id() != 0) {
            UiHelper.setTextOrEmpty(familyText, data.getFamily().getFamily_name());
            ImageLoader2.load(familyIcon, data.getFamily().getFamily_avatar(), R.drawable.head_portrait, -1);
        } else {
            if (!isSelf) {
                familyText.setText("无");
                familyText.setOnClickListener(null);
                familyText.setCompoundDrawables(null, null, null, null);
            }
        }

        List<OtherDetailBean.ResBean.SkillListBean> skillList = data.getSkill_list();
        // A null or empty skill list means the user is not certified.
        boolean isSkillAuth = skillList != null && skillList.size() > 0;
        if (!isSelf) {
            // Other users only: a certified user shows no text and an uncertified one shows "未认证";
            // in both cases the link to certification is removed.
            skillAuthText.setText(isSkillAuth ? "" : "未认证");
            skillAuthText.setOnClickListener(null);
            skillAuthText.setCompoundDrawables(null, null, null, null);
        }

        skillPanel.setVisibility(isSkillAuth ? View.VISIBLE : View.GONE);
        if (isSkillAuth) {
            // Only the first skill is shown, with its icon and name looked up from its game type.
            gameIcon.setImageResource(OrderInfoUtils.getGameIcon(skillList.get(0).getGame_type()));
            UiHelper.setTextOrEmpty(gameName, OrderInfoUtils.getGameType(skillList.get(0).getGame_type()));
        }

        OtherDetailBean.ResBean.GiftBean gift = data.getGift();
        // A missing gift block counts as 0, and Locale.CHINA fixes how %d is formatted. For
        // example, a total of 5 on another user's card gives "有5人给TA送了礼物".
        UiHelper.setTextOrEmpty(giftTipsText, String.format(Locale.CHINA, "有%d人给%s送了礼物", gift != null ? gift.getTotal() : 0, isSelf ? "你" : "TA"));
        giftPanel.setVisibility(gift != null && gift.getTotal() > 0 ? View.VISIBLE : View.GONE);
        // The panel is cleared before rebuilding so that reloads do not duplicate tiles.
        giftPanel.removeAllViews();
        if (gift != null && gift.getTotal() > 0) {
            // Builds one tile per gift list entry: a 66dp holder with the 58dp picture centred in
            // it.
            for (OtherDetailBean.ResBean.GiftBean.GiftListBean item : gift.getGift_list()) {
                RelativeLayout root = new RelativeLayout(this);
                root.setLayoutParams(new RelativeLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.dp_66), getResources().getDimensionPixelSize(R.dimen.dp_66)));

                ImageView avatar = new ImageView(this);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.dp_58), getResources().getDimensionPixelSize(R.dimen.dp_58));
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                avatar.setLayoutParams(params);
                avatar.setPadding(getResources().getDimensionPixelSize(R.dimen.dp_4), getResources().getDimensionPixelSize(R.dimen.dp_4), getResources().getDimensionPixelSize(R.dimen.dp_4), getResources().getDimensionPixelSize(R.dimen.dp_4));
                // A 29dp radius is half of 58dp, so the picture's background is a circle.
                ShapeBuilder.create(this)
                        .colors(new String[]{"#F4F5F1"})
                        .cornerRadiusRes(R.dimen.dp_29)
                        .applyTo(avatar);
                ImageLoader2.load(avatar, item.getGift_picture(), 0, -1);

                // The count badge is pinned to the holder's top-right corner, 4dp in from the
                // right edge.
                TextView badge = new TextView(this);
                RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(-2, -2);
                params1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                params1.setMargins(0, 0, getResources().getDimensionPixelSize(R.dimen.dp_4), 0);
                badge.setLayoutParams(params1);
                badge.setPadding(getResources().getDimensionPixelSize(R.dimen.dp_4), 0, getResources().getDimensionPixelSize(R.dimen.dp_4), 0);
                // sp_11 is read as pixels and applied with COMPLEX_UNIT_PX, so it is not scaled a
                // second time.
                badge.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.sp_11));
                badge.setTextColor(ContextCompat.getColor(this, R.color.white));
                badge.setText(String.valueOf(item.getNumber()));
                ShapeBuilder.create(this)
                        .colors(new String[]{"#FD5C5A"})
                        .cornerRadiusRes(R.dimen.dp_8)
                        .applyTo(badge);

                root.addView(avatar);
                root.addView(badge);

                giftPanel.addView(root);
            }
        }


        // onClick chooses between follow and unfollow from the same if_follow value, so the label
        // and the action stay in step.
        followButton.setText(data.getIf_follow() == 0 ? "关注" : "已关注");
    }
}
