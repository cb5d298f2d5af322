/*
 * Builds the current user's profile screen by inflating the profile layout into itself, caching
 * its child views, filling them from the user values YddUtils returns and turning taps into
 * navigation. Every constructor runs initViews, which looks up the views, makes this layout their
 * click listener and then calls bindData. refresh repeats bindData so changed user values reach
 * the screen. All views share one click timestamp, so an accepted tap blocks every other tap for
 * the interval that follows. Game god taps show a loading dialog and fetch user info, handing both
 * this layout and the dialog to a GameGodStatusCallback.
 */
package com.draravia.fruit.im.profile;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aries.ui.view.radius.RadiusTextView;
import com.draravia.ydd.R;
import com.draravia.ydd.dialog.LoadingDialog;
import com.draravia.ydd.utils.YddUtils;
import com.tencent.qcloud.tim.uikit.base.ITitleBarLayout;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;

import app.common.util.ImageLoader2;
import app.game.helper.UiHelper;
import app.game.helper.UserInfoFetcher;
import app.core.main.chat.listener.GameGodStatusCallback;

/**
 * 个人信息
 */
public class ProfileLayout extends LinearLayout implements View.OnClickListener {

    /*标记*/
    public static final String TAG = "ProfileLayout";

    /*上次点击时间*/
    public long lastClickTime;
    /*点击间隔时间*/
    public long clickIntervalMs = 1000;

    //标题栏
    public TitleBarLayout titleBar;
    //头像
    public ImageView avatar;
    //昵称
    public TextView nickname;
    //ID
    public TextView uid;
    //编辑
    public TextView edit;
    //头像提示
    public View avatarTips;
    //上传头像
    public TextView uploadAvatar;
    //头像认证
    public RadiusTextView authFlag;
    //钱包
    public TextView wallet;
    //商店订单
    public TextView storeOrder;
    //实名认证
    public TextView realNameAuth;
    //实名认证状态
    public TextView realNameAuthStatus;
    //游戏订单
    public TextView gameOrder;
    //游戏大神
    public TextView gameGod;
    //游戏大神状态
    public TextView gameGodStatus;
    //设置
    public TextView setting;
    //客服
    public TextView server;

    /**
     * Each of the three constructors ends in initViews, so the views are looked up and bound no
     * matter which constructor builds the layout.
     */
    public ProfileLayout(Context context) {
        super(context);
        initViews();
    }

    public ProfileLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ProfileLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews(){
        // Inflates with this layout as parent, so the findViewById calls below search the inflated
        // children and must come after this line.
        inflate(getContext(), R.layout.profile_layout, this);
        titleBar = findViewById(R.id.self_info_title_bar);
        // Both side groups of the title bar are hidden and the middle title is set empty.
        titleBar.getLeftGroup().setVisibility(View.GONE);
        titleBar.getRightGroup().setVisibility(View.GONE);
        titleBar.setTitle("", ITitleBarLayout.POSITION.MIDDLE);

        avatar = findViewById(R.id.iv_avatar);
        nickname = findViewById(R.id.tv_nickname);
        uid = findViewById(R.id.tv_uid);
        edit = findViewById(R.id.tv_edit);
        
        avatarTips = findViewById(R.id.ly_upload_avatar_tips);
        uploadAvatar = findViewById(R.id.tv_upload_avatar);
        authFlag = findViewById(R.id.tv_auth_flag);
        
        wallet = findViewById(R.id.tv_wallet);
        storeOrder = findViewById(R.id.tv_store_order);
        realNameAuth = findViewById(R.id.tv_real_name_auth);
        realNameAuthStatus = findViewById(R.id.tv_real_name_auth_status);
        gameOrder = findViewById(R.id.tv_game_order);
        gameGod = findViewById(R.id.tv_game_god);
        gameGodStatus = findViewById(R.id.tv_game_god_status);
        gameGodStatus.setOnClickListener(this);
        setting = findViewById(R.id.tv_setting);
        server = findViewById(R.id.tv_server);
        // The tips view is not kept in a field; it only routes taps to the same customer service
        // branch in onClick.
        findViewById(R.id.tv_server_tips).setOnClickListener(this);
        realNameAuthStatus.setOnClickListener(this);

        avatar.setOnClickListener(this);
        edit.setOnClickListener(this);
        uploadAvatar.setOnClickListener(this);
        wallet.setOnClickListener(this);
        storeOrder.setOnClickListener(this);
        realNameAuth.setOnClickListener(this);
        gameOrder.setOnClickListener(this);
        gameGod.setOnClickListener(this);
        setting.setOnClickListener(this);
        server.setOnClickListener(this);

        // bindData runs last because it writes to the fields assigned above.
        bindData();
    }

    /*绑定数据*/
    private void bindData(){
        ImageLoader2.loadImage(avatar, YddUtils.getUserAvatar(), R.drawable.head_portrait, -1);
        // The auth flag and the upload tips take opposite visibility from the same check, so
        // exactly one shows: the flag for an authenticated avatar, otherwise the upload prompt.
        authFlag.setVisibility(YddUtils.isMyAvatarAuth() ? VISIBLE : GONE);
        avatarTips.setVisibility(YddUtils.isMyAvatarAuth() ? GONE : VISIBLE);
        nickname.setText(YddUtils.getUserName());
        // Prefixes the id, so a user id of 10086 is shown as ID:10086.
        uid.setText(String.format("ID:%s", YddUtils.getUserId()));
        realNameAuthStatus.setText(YddUtils.getRealNameAuthStatus());
        gameGodStatus.setText(YddUtils.getGameGodStatus());
    }

    /*更新数据*/
    public void refresh(){
        // Only rereads the stored user values into the same views; no listeners are added again.
        bindData();
    }

    @Override
    public void onClick(View v) {
        // A tap is handled only when more than clickIntervalMs has passed since the last handled
        // tap. With the default 1000 ms and a tap accepted at t, taps at t+600 and t+1000 are
        // dropped and one at t+1001 is handled. Dropped taps leave lastClickTime unchanged.
        long now = System.currentTimeMillis();
        if(now - lastClickTime > clickIntervalMs) {
            lastClickTime = now;
            // Avatar and edit share one branch, as do each label and its status or tips view; ids
            // not listed reach default and do nothing.
            switch (v.getId()) {
                case R.id.iv_avatar:
                case R.id.tv_edit:
                    //进入个人资料页面
                    Bundle bundle = new Bundle();
                    // Passes the current user's own id under the extra_uid key.
                    bundle.putString("extra_uid", YddUtils.getUserId());
                    UiHelper.startSlideActivityWithExtras(getContext(), com.draravia.fruit.im.userinfo.UserDetailActivity.class, bundle);
                    break;
                case R.id.tv_upload_avatar:
                    UiHelper.startSlideActivity(getContext(), com.draravia.fruit.im.userinfo.UserDetailEditActivity.class);
                    break;
                case R.id.tv_wallet:
                    UiHelper.startSlideActivity(getContext(), com.draravia.fruit.flutter.MyWalletActivity.class);
                    break;
                case R.id.tv_store_order:
                    UiHelper.startSlideActivity(getContext(), com.draravia.ydd.activity.order.YddOrderManagementActivity.class);
                    break;
                case R.id.tv_real_name_auth:
                case R.id.tv_real_name_auth_status:
                    UiHelper.startSlideActivity(getContext(), com.draravia.fruit.flutter.RealNameActivity.class);
                    break;
                case R.id.tv_game_order:
                    UiHelper.startSlideActivity(getContext(), com.draravia.fruit.flutter.GameOrderActivity.class);
                    break;
                case R.id.tv_game_god:
                case R.id.tv_game_god_status:
                    //判断状态
                    LoadingDialog loadingDialog = new LoadingDialog(getContext());
                    loadingDialog.showDialog("正在加载...");
                    UserInfoFetcher.fetchUserInfo(new GameGodStatusCallback(this, loadingDialog));
                    break;
                case R.id.tv_setting:
                    UiHelper.startSlideActivity(getContext(), com.draravia.fruit.flutter.SettingActivity.class);
                    break;
                case R.id.tv_server:
                case R.id.tv_server_tips:
                    UiHelper.startSlideActivity(getContext(), com.draravia.fruit.flutter.CustomService.class);
                    break;
                default:
                    break;

            }
        }
        
    }
}
