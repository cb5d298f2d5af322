/*
 * Runs the profile-editing screen: avatar and its verification state, a photo list of up to five,
 * and fields such as nickname, hometown, height, weight, education, relationship status and
 * interests. init binds the views, fills the picker option lists, draws the avatar state and
 * requests the user detail and photo list; those replies, the uploads and the deletes are handled
 * by callback classes in other packages, which reach this activity's state through the public
 * static accessors. Edits reach saveChanges, which compares them with the loaded userDetail and
 * sends a basic-info request and then, only if that succeeds, a detail request. The activity is
 * registered with EventBus during init and unregistered in onDestroy; a MainUserInfoEventBus event
 * redraws the avatar state.
 */
package com.draravia.fruit.im.userinfo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lljjcoder.citywheel.CityConfig;
import com.lljjcoder.style.citypickerview.CityPickerView;
import com.draravia.commlib.base.BaseActivity;
import com.draravia.fruit.bean.MyPhotoListBean;
import com.draravia.fruit.bean.UserDetailBean;
import com.draravia.fruit.eventbus.OtherDetailEventBus;
import com.draravia.fruit.flutter.common.RealNameCertificationDialog;
import com.draravia.ydd.R;
import com.draravia.ydd.evenbus.MainUserInfoEventBus;
import com.draravia.ydd.evenbus.UpUserEvenBus;
import com.draravia.ydd.http.HttpHelper;
import com.draravia.ydd.utils.YddUtils;
import com.tencent.qcloud.tim.uikit.component.SelectionActivity;

import app.common.json.JsonUtils;
import app.common.http.RequestHelper;
import app.common.toast.ToastHelper;
import app.common.util.DateUtils;
import app.common.util.DeviceUtils;
import app.common.util.ImageLoader2;
import app.common.util.MoneyFormatter;
import app.common.util.StringUtils;
import app.game.helper.AvatarUploader;
import app.game.helper.UiHelper;
import app.core.main.ui.userinfo.AvatarUploadCallback;
import app.core.main.ui.userinfo.BasicInfoCallback;
import app.core.main.ui.userinfo.CityPickerCallback;
import app.core.main.ui.userinfo.DeletePhotoCallback;
import app.core.main.ui.userinfo.TextWatcherCallback;
import app.core.main.ui.userinfo.UserDetailCallback;
import app.core.main.ui.userinfo.UserDetailSaveCallback;
import app.userinfo.edit.UserInfoEditUploadCallback;
import app.userinfo.edit.UserPhotoListCallback;
import app.core.main.ui.userinfo.VerifyOrderCallback;
import app.chat2.ShapeBuilder;

import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.Transformation;
import com.flyco.dialog.widget.ActionSheetDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 编辑详情
 */
public class UserDetailEditActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request codes for the image picker; onActivityResult matches them to decide whether the
     * chosen file goes to uploadAvatar or uploadImage.
     */
    public final static int REQUEST_AVATAR = 1;    // 选择头像图片
    public final static int REQUEST_IMAGE = 2;     // 选择图片
    /**
     * Modes for saveChanges: MODE_FIELDS compares only the one value view passed as source,
     * MODE_AVATAR treats source as the new avatar URL, and MODE_INTEREST ignores source and
     * rereads every checkbox.
     */
    public final static int MODE_FIELDS = 0;   // 编辑指定字段
    public final static int MODE_AVATAR = 1;   // 设置头像
    public final static int MODE_INTEREST = 2; // 设置兴趣

    public View avatarTipsLayout;
    public TextView verifyButton;
    public LinearLayout photoVerifyLayout;
    public ImageView photoVerifyIcon;
    public TextView photoVerifyTips;
    public ImageView avatarView;               // 头像
    public View uploadHeadButton;    // 上传头像
    public View uploadImageButton;
    public LinearLayout imagesContainer;
    public ImageView uploadHeadIcon;
    public TextView nicknameLabel;
    public TextView nicknameValue;
    public TextView birthdayLabel;
    public TextView birthdayValue;
    public TextView genderLabel; // 性别
    public TextView genderValue;
    public TextView hometownLabel; // 家乡
    public TextView hometownValue;
    public TextView heightLabel;//身高
    public TextView heightValue;
    /**
     * Filled in init with the strings "100" to "219" and handed to the option picker together with
     * a "CM" suffix.
     */
    public ArrayList<String> heightOptions = new ArrayList<>();
    public TextView weightLabel;//体重
    public TextView weightValue;
    public ArrayList<String> weightOptions = new ArrayList<>();
    public TextView schoolLabel; // 学历
    public TextView schoolValue;
    public ArrayList<String> schoolOptions = new ArrayList<>();
    public ArrayList<String> birthDecadeOptions = new ArrayList<>();
    public TextView emotionLabel;//情感
    public TextView emotionValue;
    public ArrayList<String> emotionOptions = new ArrayList<>();

    public ViewGroup interestContainer; // 兴趣

    /**
     * Rebuilt from empty on every saveChanges call; basicChanges is sent through setUserInfo and
     * detailChanges through setUserDetail, and only keys whose values differ from userDetail are
     * added.
     */
    public Map<String, Object> basicChanges = new HashMap<>(1);
    public Map<String, Object> detailChanges = new HashMap<>(1);

    /**
     * Null until the first photo-list reply reaches renderPhotoList, so the five-photo limit in
     * onClick is not checked before then; removePhoto edits this list in place.
     */
    public MyPhotoListBean.ResBean photoList;
    public String avatarPath;
    public String imagePath;
    /**
     * Becomes true after an avatar save (MODE_AVATAR) completes both requests, or through
     * setAvatarUploaded; submitVerifyOrder reads it to allow an appeal after a failed one.
     */
    public boolean avatarUploaded; // 是否修改头像
    public String uploadedAvatarUrl;
    /**
     * Baseline that saveChanges diffs against; it is null until renderDetail runs, and a save
     * attempted earlier throws inside the try block and ends in the format-error toast.
     */
    public UserDetailBean.ResBean userDetail;

    // 供回调类访问
    public static void saveChangesOf(UserDetailEditActivity activity, Object source, int mode) {
        activity.saveChanges(source, mode);
    }

    public static String getAvatarPath(UserDetailEditActivity activity) {
        return activity.avatarPath;
    }

    public static String setAvatarPath(UserDetailEditActivity activity, String path) {
        activity.avatarPath = path;
        return path;
    }

    public static String getImagePath(UserDetailEditActivity activity) {
        return activity.imagePath;
    }

    public static String setImagePath(UserDetailEditActivity activity, String path) {
        activity.imagePath = path;
        return path;
    }

    public static String getUploadedAvatarUrl(UserDetailEditActivity activity) {
        return activity.uploadedAvatarUrl;
    }

    public static String setUploadedAvatarUrl(UserDetailEditActivity activity, String url) {
        activity.uploadedAvatarUrl = url;
        return url;
    }

    public static void showReviewingStateOf(UserDetailEditActivity activity) {
        activity.showReviewingState();
    }

    public static MyPhotoListBean.ResBean getPhotoList(UserDetailEditActivity activity) {
        return activity.photoList;
    }

    public static boolean setAvatarUploaded(UserDetailEditActivity activity, boolean uploaded) {
        activity.avatarUploaded = uploaded;
        return uploaded;
    }

    public static void renderPhotoListOf(UserDetailEditActivity activity, MyPhotoListBean.ResBean photoListBean) {
        activity.renderPhotoList(photoListBean);
    }

    public static void removePhotoOf(UserDetailEditActivity activity, int photoId) {
        activity.removePhoto(photoId);
    }

    public static void renderDetailOf(UserDetailEditActivity activity, UserDetailBean.ResBean detailBean) {
        activity.renderDetail(detailBean);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_detail_edit;
    }

    @Override
    public void init() {
        initTitleBar("编辑资料", "#00000000", "#FFFFFF", true);
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        // mIvRootBg and mBackImageView come from BaseActivity; the header background is cropped to
        // fill and its height is fixed to the dp_350 dimension.
        mIvRootBg.setImageResource(R.drawable.user_detail_edit_bg);
        mIvRootBg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ViewGroup.LayoutParams params = mIvRootBg.getLayoutParams();
        params.height = getResources().getDimensionPixelSize(R.dimen.dp_350);
        mIvRootBg.setLayoutParams(params);
        mBackImageView.setImageResource(R.drawable.ic_arrow_left_white);

        avatarTipsLayout = findViewById(R.id.ly_upload_avatar_tips);
        verifyButton = findViewById(R.id.tv_verify_btn);
        ShapeBuilder.create(this)
                .cornerRadiusRes(R.dimen.dp_19)
                .stroke(R.dimen.dp_1,"#FFFFFF")
                .colorRes(new int[]{R.color.transparent})
                .applyTo(verifyButton);

        //照片审核中间布局
        photoVerifyLayout = findViewById(R.id.ly_photo_verify);
        photoVerifyIcon = findViewById(R.id.iv_photo_verify_icon);
        photoVerifyTips = findViewById(R.id.tv_photo_verify_tips);

        avatarView = findViewById(R.id.iv_avatar);
        ShapeBuilder.create(this)
                .cornerRadiusRes(R.dimen.dp_10)
                .colors(new String[]{"#FFFFFF"})
                .applyTo(avatarView);

        uploadHeadButton = findViewById(R.id.ly_upload_head_btn);
        uploadImageButton = findViewById(R.id.ly_upload_image_btn);
        imagesContainer = findViewById(R.id.ly_upload_images);
        uploadHeadIcon = findViewById(R.id.iv_upload_head_btn);
        nicknameLabel = findViewById(R.id.tv_nickname);
        birthdayLabel = findViewById(R.id.tv_birthday);
        // Birthday and gender labels lose their drawables, and setListeners gives them no click
        // handler, so those two values are shown but cannot be opened for editing here.
        birthdayLabel.setCompoundDrawables(null, null, null, null);
        genderLabel = findViewById(R.id.tv_gender);
        genderLabel.setCompoundDrawables(null, null, null, null);
        hometownLabel = findViewById(R.id.tv_hometown);
        heightLabel = findViewById(R.id.tv_height);
        weightLabel = findViewById(R.id.tv_weight);
        schoolLabel = findViewById(R.id.tv_school);
        emotionLabel = findViewById(R.id.tv_emotion);
        nicknameValue = findViewById(R.id.tv_nickname_value);
        birthdayValue = findViewById(R.id.tv_birthday_value);
        genderValue = findViewById(R.id.tv_gender_value);
        hometownValue = findViewById(R.id.tv_hometown_value);
        heightValue = findViewById(R.id.tv_height_value);
        weightValue = findViewById(R.id.tv_weight_value);
        schoolValue = findViewById(R.id.tv_school_value);
        emotionValue = findViewById(R.id.tv_emotion_value);

        interestContainer = findViewById(R.id.ly_interest);

        // 120 steps starting at 100: i = 0 gives "100" and i = 119 gives "219" centimetres.
        for (int i = 0; i < 120; i++) {
            heightOptions.add(String.valueOf(i + 100));
        }
        // 125 steps starting at 25: i = 0 gives "25" and i = 124 gives "149" kilograms.
        for (int i = 0; i < 125; i++) {
            weightOptions.add(String.valueOf(i + 25));
        }

        schoolOptions.add("小学");
        schoolOptions.add("初中");
        schoolOptions.add("高中");
        schoolOptions.add("中专");
        schoolOptions.add("大专");
        schoolOptions.add("本科");
        schoolOptions.add("硕士");
        schoolOptions.add("博士");

        birthDecadeOptions.add("50");
        birthDecadeOptions.add("60");
        birthDecadeOptions.add("70");
        birthDecadeOptions.add("80");
        birthDecadeOptions.add("90");
        birthDecadeOptions.add("00");
        birthDecadeOptions.add("10");

        emotionOptions.add("保密");
        emotionOptions.add("单身");
        emotionOptions.add("恋爱");
        emotionOptions.add("已婚");

        refreshAvatarState();

        // loadUserDetail shows a loading dialog and hands its reply to UserDetailCallback; the
        // photo list has no dialog of its own and is handled by UserPhotoListCallback.
        loadUserDetail();
        loadPhotoList();
    }


    @Override
    public void setListeners() {
        avatarView.setOnClickListener(this);
        uploadHeadButton.setOnClickListener(this);
        uploadImageButton.setOnClickListener(this);
        verifyButton.setOnClickListener(this);
        nicknameLabel.setOnClickListener(this);
        hometownLabel.setOnClickListener(this);
        heightLabel.setOnClickListener(this);
        weightLabel.setOnClickListener(this);
        schoolLabel.setOnClickListener(this);
        emotionLabel.setOnClickListener(this);

        bindEditWatcher(nicknameValue);
        bindEditWatcher(birthdayValue);
        bindEditWatcher(hometownValue);
        bindEditWatcher(heightValue);
        bindEditWatcher(weightValue);
        bindEditWatcher(schoolValue);
        bindEditWatcher(emotionValue);
    }

    @Override
    public void onClick(View v) {
        // Photo rows built in renderPhotoList reuse this listener, so the delete button
        // (ly_img_del) and the thumbnail (iv_image) are also routed through this switch.
        switch (v.getId()) {
            case R.id.iv_avatar:
                showPreviewDialog(this,YddUtils.getUserAvatar());
                break;
            case R.id.ly_upload_head_btn: // 上传头像
                // uploadHeadIcon is hidden while the verify order is 3 (under review), so its
                // visibility also serves as the rule that blocks a new avatar upload during
                // review.
                if (uploadHeadIcon.getVisibility() != View.VISIBLE) {
                    ToastHelper.show("头像审核中，不能上传！");
                    return;
                }
                com.yuyh.library.imgsel.ISNav.getInstance().toListActivity(this, MoneyFormatter.createPickerConfig(false, 1, true, 400, 400), REQUEST_AVATAR);
                break;
            case R.id.ly_upload_image_btn:
                // Both the count check and the toast use five as the limit; when photoList has not
                // loaded yet the check is skipped.
                if (photoList != null && photoList.getList().size() >= 5) {
                    ToastHelper.show("最多上传5张照片！");
                    return;
                }
                com.yuyh.library.imgsel.ISNav.getInstance().toListActivity(this, MoneyFormatter.createPickerConfig(false, 1, true, 800, 800), REQUEST_IMAGE);
                break;
            case R.id.ly_img_del:
                MyPhotoListBean.ResBean.ListBean photoItem = findPhotoItem(v);
                if (photoItem != null) {
                    deletePhoto(photoItem.getPhoto_id());
                }
                break;
            case R.id.iv_image:
                MyPhotoListBean.ResBean.ListBean photoItem1 = findPhotoItem(v);
                if (photoItem1 != null) {
                    showPreviewDialog(this,photoItem1.getUrl());
                }
                break;
            case R.id.tv_nickname:
                // Opens the text editor with the label as title, the current nickname as initial
                // text and a limit of 16.
                openTextSelection(nicknameLabel, nicknameValue, 16);
                break;
            case R.id.tv_height:
                // The picker gets both the label and the value view plus a unit suffix; education
                // and relationship status pass an empty suffix.
                UiHelper.showOptionPicker(this, heightOptions, heightLabel, heightValue, "CM");
                break;
            case R.id.tv_weight:
                UiHelper.showOptionPicker(this, weightOptions, weightLabel, weightValue, "KG");
                break;
            case R.id.tv_school:
                UiHelper.showOptionPicker(this, schoolOptions, schoolLabel, schoolValue, "");
                break;
            case R.id.tv_emotion:
                UiHelper.showOptionPicker(this, emotionOptions, emotionLabel, emotionValue, "");
                break;
            case R.id.tv_hometown:
                openCityPicker(hometownValue);
                break;
            case R.id.tv_verify_btn:
                // The action depends on the text that refreshAvatarState last set: "验证头像" (shown
                // when real-name verification is missing) opens the certification screen with type
                // 2, "申诉头像" submits an appeal, and "审核中..." matches neither branch, so the tap
                // does nothing.
                if ("验证头像".equals(verifyButton.getText().toString())) {
                    Intent intent = new Intent(UserDetailEditActivity.this, RealNameCertificationDialog.class);
                    intent.putExtra("type", 2);
                    UiHelper.startSlideIntent(UserDetailEditActivity.this, intent);
                } else if ("申诉头像".equals(verifyButton.getText().toString())){
                    submitVerifyOrder();
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void onStart() {
        EventBus.getDefault().post(new UpUserEvenBus());
        super.onStart();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            ArrayList<String> imagePathList = data.getStringArrayListExtra("result");
            if (StringUtils.isEmpty(imagePathList)) {
                ToastHelper.show("图片获取失败");
            } else {
                if (requestCode == REQUEST_AVATAR) {
                    uploadAvatar(imagePathList.get(0));
                } else if (requestCode == REQUEST_IMAGE) {
                    uploadImage(imagePathList.get(0));
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MainUserInfoEventBus event) {
        refreshAvatarState();
    }

    // 加载详情
    private void loadUserDetail() {
        showLoadingDialog("正在加载...");
        RequestHelper.request(HttpHelper.service().getUserDetail(), new UserDetailCallback(this), 0);
    }

    /**
     * Draws avatar state from the cached user info in YddUtils. Without real-name verification the
     * button reads "验证头像" and the overlay is hidden; with it, a verified avatar shows "本人头像", and
     * otherwise the verify order chooses the display. For example, order 2 gives an appeal button,
     * the fail icon and "申诉失败", while order 1 only recolours the overlay and leaves the rest as it
     * was.
     */
    private void refreshAvatarState() {
        // The shape is applied again on every call because the image load below redraws the avatar
        // view.
        ShapeBuilder.create(this).cornerRadiusRes(R.dimen.dp_10).colors(new String[]{"#FFFFFF"}).applyTo(avatarView);
        ImageLoader2.loadRounded(avatarView, YddUtils.getUserAvatar(), R.drawable.head_portrait, getResources().getDimensionPixelSize(R.dimen.dp_10));
        avatarTipsLayout.setVisibility(YddUtils.isMyAvatarAuth() ? View.GONE : View.VISIBLE);
        verifyButton.setVisibility(YddUtils.isMyAvatarAuth() ? View.GONE : View.VISIBLE);


        // Evaluated for every user, so a review in progress (order 3) hides the upload icon even
        // on the verified-avatar path.
        uploadHeadIcon.setVisibility(YddUtils.getUserInfo().getVerfy_order() == 3 ? View.GONE : View.VISIBLE);

        // 如果未实名认证
        if (!YddUtils.isRealNameAuth()) {
            photoVerifyLayout.setVisibility(View.GONE);
            verifyButton.setText("验证头像");
            UiHelper.setDrawableLeft(this, verifyButton, R.drawable.ic_photo_verify);
        } else {

            if (YddUtils.isMyAvatarAuth()) { // 已经认证过的头像
                photoVerifyLayout.setVisibility(View.VISIBLE);
                ShapeBuilder.create(this).cornerRadiiRes4(R.dimen.dp_0, R.dimen.dp_0, R.dimen.dp_10, R.dimen.dp_10).colors(new String[]{"#994FACFE"}).applyTo(photoVerifyLayout);
                photoVerifyTips.setText("本人头像");
                photoVerifyIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_photo_pass_small));

            } else {            // 需要申诉的头像
                ShapeBuilder.create(this).cornerRadiiRes4(R.dimen.dp_0, R.dimen.dp_0, R.dimen.dp_10, R.dimen.dp_10).colors(new String[]{"#660A0A0A"}).applyTo(photoVerifyLayout);
                int verfyOder = YddUtils.getUserInfo().getVerfy_order();
                switch (verfyOder) {
                    case 0:
                        verifyButton.setText("申诉头像");
                        UiHelper.setDrawableLeft(this, verifyButton, R.drawable.ic_photo_appeal);
                        photoVerifyLayout.setVisibility(View.VISIBLE);
                        photoVerifyIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_photo_fail_small));
                        photoVerifyTips.setText("未通过验证");
                        break;
                    case 1:
                        break;
                    case 2:
                        verifyButton.setText("申诉头像");
                        UiHelper.setDrawableLeft(this, verifyButton, R.drawable.ic_photo_appeal);
                        photoVerifyLayout.setVisibility(View.VISIBLE);
                        photoVerifyIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_photo_fail_small));
                        photoVerifyTips.setText("申诉失败");
                        break;
                    case 3:
                        showReviewingState();
                        break;
                }

            }
        }
    }

    /**
     * Also reachable through showReviewingStateOf, so the reviewing look can be shown right after
     * a request without waiting for the user info to reload.
     */
    private void showReviewingState() {
        uploadHeadIcon.setVisibility(View.GONE);
        verifyButton.setText("审核中...");
        UiHelper.setDrawableLeft(this, verifyButton, R.drawable.ic_photo_appeal);
        photoVerifyLayout.setVisibility(View.VISIBLE);
        photoVerifyIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_photo_verify_small));
        photoVerifyTips.setText("审核中...");
    }

    // 加载照片
    private void loadPhotoList() {
        RequestHelper.request(HttpHelper.service().getMyPhotoList(), new UserPhotoListCallback(this), 0);
    }
    private void bindEditWatcher(TextView target) {
        target.addTextChangedListener(new TextWatcherCallback(this,target));
    }
    // 提交申诉
    private void submitVerifyOrder() {
        // After a failed appeal (verify order 2), another appeal needs an avatar saved on this
        // screen first; with order 0 an appeal can be submitted directly.
        if (!avatarUploaded) {
            if (YddUtils.getUserInfo().getVerfy_order() == 2) {
                ToastHelper.show("请重新上传头像!");
                return;
            }
        }
        showLoadingDialog("正在提交...");

        RequestHelper.request(HttpHelper.service().addVerifyOrder(), new VerifyOrderCallback(this), 0);
    }

    /**
     * The delete button and the thumbnail are direct children of the inflated row root, which
     * renderPhotoList tagged with its ListBean; if the parent carries no such tag, null is
     * returned and the click is ignored.
     */
    private MyPhotoListBean.ResBean.ListBean findPhotoItem(View button) {
        ViewGroup parent = (ViewGroup) button.getParent();
        Object tag = parent.getTag();
        return tag instanceof MyPhotoListBean.ResBean.ListBean ? (MyPhotoListBean.ResBean.ListBean) tag : null;
    }

    private void uploadImage(String path) {
        // Uses the same uploader as uploadAvatar; only the callback differs, and that decides what
        // happens with the uploaded file.
        AvatarUploader.uploadAvatar(this, path, new AvatarUploadCallback(this));
    }
    private void openTextSelection(TextView labelTextView, TextView valueTextView, int maxNumber) {
        Bundle extras = new Bundle();
        extras.putString("title", labelTextView.getText().toString());
        extras.putString("init_content", valueTextView.getText().toString());
        extras.putInt("limit", maxNumber);
        // The result lambda writes into the value view, which fires the text watcher bound to it
        // in setListeners.
        SelectionActivity.startTextSelection(this,extras, o ->  valueTextView.setText(o.toString()));
    }


    private void uploadAvatar(String path) {
        AvatarUploader.uploadAvatar(this, path, new UserInfoEditUploadCallback(this));
    }

    // 删除照片
    private void deletePhoto(int photoId) {
        // The photo id goes both into the JSON body {"photo_id": id} and to DeletePhotoCallback,
        // so the reply can be tied to the row to remove.
        showLoadingDialog("正在删除...");
        Map<String, Object> data = new HashMap<>(1);
        data.put("photo_id", photoId);
        String json = JsonUtils.toJson(data);
        RequestHelper.request(HttpHelper.service().delUserPhoto(HttpHelper.getRequestBody(json)), new DeletePhotoCallback(this,photoId), 0);
    }


    /**
     * Lets saveBasicInfo and saveDetailInfo report completion, so saveChanges can run the detail
     * request only after the basic request succeeds.
     */
    public interface ResultCallback {
        void onResult(boolean success);
    }

    private void showOptionPicker(Context context, String title, String[] options, com.flyco.dialog.listener.OnOperItemClickL callback) {
        // The sheet is shown before the item listener is attached; after forwarding a click it
        // always dismisses itself, and a null callback just closes the sheet.
        ActionSheetDialog picker = new ActionSheetDialog(context, options, null);
        picker.title(title).show();
        picker.setOnOperItemClickL((parent, view, position, id) -> {
            if (callback != null) {
                callback.onOperItemClick(parent, view, position, id);
            }
            picker.dismiss();
        });
    }
    private void saveBasicInfo(Map<String, Object> map,ResultCallback callback) {
        // An empty map counts as success without a request. For example, if only hometown changed,
        // this returns true at once and the chain goes straight on to saveDetailInfo.
        if (map.size() == 0) {
            callback.onResult(true);
            return;
        }

        String json = JsonUtils.toJson(map);
        RequestHelper.request(HttpHelper.service().setUserInfo(HttpHelper.getRequestBody(json)), new BasicInfoCallback(this,callback), 0);
    }
    private void openCityPicker(TextView target) {
        // The keyboard is hidden first so it does not cover the wheel; the config opens on a
        // preset province, city and district with non-cyclic wheels and a three-level wheel.
        DeviceUtils.hideKeyboard(this);
        CityConfig cityConfig = new CityConfig.Builder()
                .title("选择城市")
                .titleTextSize(16)
                .titleTextColor("#333333")
                .cancelTextSize(14)
                .cancelTextColor("#999999")
                .confirmTextSize(14)
                .confirTextColor("#FD5C5A")
                .visibleItemsCount(5)
                .province("湖南省")
                .city("长沙市")
                .district("岳麓区")
                .provinceCyclic(false)
                .cityCyclic(false)
                .districtCyclic(false)
                .setCityWheelType(CityConfig.WheelType.PRO_CITY_DIS)
                .setShowGAT(true)
                .build();
        CityPickerView cityPickerView = new CityPickerView();
        cityPickerView.init(this);
        cityPickerView.setConfig(cityConfig);
        // CityPickerCallback receives the target view and handles the chosen city.
        cityPickerView.setOnCityItemClickListener(new CityPickerCallback(this,target));
        cityPickerView.showCityPicker();
    }



    private void showPreviewDialog(Context context, String imgUrl) {
        // Any failure while building or showing the preview is printed and swallowed, including
        // the NullPointerException from requireNonNull if the dialog has no window.
        try {
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_preview_pic, null);
            final AlertDialog dialog = new AlertDialog.Builder(UserDetailEditActivity.this).create();
            ImageView imageView = view.findViewById(R.id.large_image);
            dialog.setView(view);

            // The transparent window background leaves only the image visible; the window exists
            // only after create(), so this runs after the builder call.
            Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
            dialog.show();

            ImageLoader2.load(imgUrl, imageView, 0, 0, new Transformation[]{new FitCenter()});
            // Tapping anywhere on the inflated layout cancels the dialog.
            view.setOnClickListener(view1 -> dialog.cancel());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String formatValue(String value) {
        return DateUtils.format(value);
    }

    /**
     * Stores the bean first so the values written below match the baseline saveChanges compares
     * against. Birthday shows about_age with a suffix, so "90" becomes "90后"; height or weight of
     * zero or less shows as empty.
     */
    private void renderDetail(UserDetailBean.ResBean detailBean) {
        userDetail = detailBean;

        UiHelper.setTextOrEmpty(nicknameValue, detailBean.getNickname());
        UiHelper.setTextOrEmpty(birthdayValue, String.format("%s后", detailBean.getAbout_age()));
        UiHelper.setTextOrEmpty(genderValue, YddUtils.getGender(detailBean.getGender()));
        UiHelper.setTextOrEmpty(emotionValue, detailBean.getEmotion());
        UiHelper.setTextOrEmpty(hometownValue, detailBean.getHometown());
        UiHelper.setTextOrEmpty(heightValue, detailBean.getHeight() > 0 ? String.valueOf(detailBean.getHeight()) : "");
        UiHelper.setTextOrEmpty(weightValue, detailBean.getWeight() > 0 ? String.valueOf(detailBean.getWeight()) : "");

        UiHelper.setTextOrEmpty(schoolValue, detailBean.getSchool());

        // The interest checkbox listeners are removed while checks are restored, so restoring them
        // does not start a save; they are then attached again so later taps save in MODE_INTEREST.
        setCheckListener(interestContainer, (CompoundButton.OnCheckedChangeListener) null);
        restoreCheckedItems(interestContainer, detailBean.getInterest());
        setCheckListener(interestContainer, (buttonView, isChecked) -> saveChanges(null,MODE_INTEREST)); // 兴趣
    }

    /**
     * Rebuilds every row from the new list; each row root is tagged with its ListBean, which
     * findPhotoItem and removePhoto rely on.
     */
    private void renderPhotoList(MyPhotoListBean.ResBean photoListBean) {
        photoList = photoListBean;

        imagesContainer.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(this);
        for (MyPhotoListBean.ResBean.ListBean item : photoListBean.getList()) {
            View view = inflater.inflate(R.layout.wideget_upload_img, null);
            view.setTag(item);
            imagesContainer.addView(view);

            ImageView imageView2 = view.findViewById(R.id.iv_image);
            View button = view.findViewById(R.id.ly_img_del); // 删除

            ImageLoader2.loadRounded(imageView2, item.getUrl(), R.drawable.ic_default_image, getResources().getDimensionPixelSize(R.dimen.dp_5));
            button.setOnClickListener(this);
            imageView2.setOnClickListener(this);
        }
    }

    /**
     * Removes the first matching bean and then the matching row; the break right after the list
     * removal keeps the for-each from going on after a change to the list it is iterating, which
     * would throw ConcurrentModificationException.
     */
    private void removePhoto(int id) {
        for (MyPhotoListBean.ResBean.ListBean item : photoList.getList()) {
            if (item.getPhoto_id() == id) {
                photoList.getList().remove(item);
                break;
            }
        }

        // Rows are scanned from last to first, and only the first match is removed.
        for (int i = imagesContainer.getChildCount() - 1; i >= 0; i--) {
            View child = imagesContainer.getChildAt(i);
            Object tag = child.getTag();
            if (tag instanceof MyPhotoListBean.ResBean.ListBean) {
                if (((MyPhotoListBean.ResBean.ListBean) tag).getPhoto_id() == id) {
                    imagesContainer.removeView(child);
                    break;
                }
            }
        }
    }

    /**
     * Walks the children from last to first, so the joined order is the reverse of the layout
     * order: checked A and C among A, B, C give "C,A". saveChanges compares this string directly
     * with userDetail's interest, so a different order counts as a change.
     */
    private String collectCheckedItems(ViewGroup container) {
        String result = "";
        for (int i = container.getChildCount() - 1; i >= 0; i--) {
            View child = container.getChildAt(i);
            if (child instanceof CompoundButton) {
                if (((CompoundButton) child).isChecked()) {
                    result = TextUtils.isEmpty(result) ? ((CompoundButton) child).getText().toString() : result + "," + ((CompoundButton) child).getText().toString();
                }
            }
        }
        return result;
    }

    private void restoreCheckedItems(ViewGroup container, String interest) {
        // An empty or null interest leaves every checkbox as it was instead of clearing them.
        if (TextUtils.isEmpty(interest)) {
            return;
        }
        for (int i = container.getChildCount() - 1; i >= 0; i--) {
            View child = container.getChildAt(i);
            if (child instanceof CompoundButton) {
                ((CompoundButton) child).setChecked(interest.contains(((CompoundButton) child).getText().toString()));
            }
        }
    }

    private void setCheckListener(ViewGroup container, CompoundButton.OnCheckedChangeListener listener) {
        // Applies the same listener, or null, to every CompoundButton child of the container;
        // other child views are skipped.
        for (int i = container.getChildCount() - 1; i >= 0; i--) {
            View child = container.getChildAt(i);
            if (child instanceof CompoundButton) {
                ((CompoundButton) child).setOnCheckedChangeListener(listener);
            }
        }
    }
    private void saveDetailInfo(Map<String, Object> map,ResultCallback callback) {
        // Same rule as saveBasicInfo: no pending detail keys reports success without a request, so
        // the event posts still happen after a basic-only change.
        if (map.size() == 0) {
            callback.onResult(true);
            return;
        }

        String json = JsonUtils.toJson(map);
        RequestHelper.request(HttpHelper.service().setUserDetail(HttpHelper.getRequestBody(json)), new UserDetailSaveCallback(this,callback), 0);
    }

    /**
     * Builds the two change maps for the given mode, returns if both are empty, then sends basic
     * info and, only after it succeeds, the detail. Both events are posted only after both steps
     * succeed; a failure in either shows its own dialog.
     */
    private void saveChanges(Object source, int mode) {
        try {
            basicChanges.clear();
            detailChanges.clear();

            switch (mode) {
                case MODE_FIELDS:
                    // Each MODE_FIELDS check first tests source, so only the field that raised the
                    // change is compared and sent.
                    if (source == nicknameValue && !nicknameValue.getText().toString().equals(userDetail.getNickname())) {
                        basicChanges.put("nickname", nicknameValue.getText().toString());
                    }
                    // The comparison uses the same "%s后" form that renderDetail displays, and the
                    // text is sent as displayed.
                    if (source == birthdayValue && !birthdayValue.getText().toString().equals(String.format("%s后", userDetail.getAbout_age()))) {
                        basicChanges.put("about_age", birthdayValue.getText().toString());
                    }
                    if (source == genderValue) {
                        // Math.max turns a negative lookup result into 0 before it is compared
                        // with the stored gender.
                        int gender = Math.max(YddUtils.getGenderValue(genderValue.getText().toString()), 0);
                        if (gender!=userDetail.getGender()) {
                            basicChanges.put("gender", gender);
                        }
                    }
                    if (source == emotionValue && !emotionValue.getText().toString().equals(userDetail.getEmotion())) {
                        detailChanges.put("emotion", emotionValue.getText().toString());
                    }
                    if (source == hometownValue && !hometownValue.getText().toString().equals(userDetail.getHometown())) {
                        detailChanges.put("hometown", hometownValue.getText().toString());
                    }

                    // Empty text is skipped; text that is not a plain integer makes parseInt throw
                    // NumberFormatException, which the catch below turns into the format-error
                    // toast.
                    if (source == weightValue && !TextUtils.isEmpty(weightValue.getText().toString())) {
                        int weigth = Integer.parseInt(weightValue.getText().toString());
                        if (weigth != userDetail.getWeight()) {
                            detailChanges.put("weight", weigth);
                        }

                    }
                    if (source == heightValue && !TextUtils.isEmpty(heightValue.getText().toString())) {
                        int height = Integer.parseInt(heightValue.getText().toString());
                        if (height != userDetail.getHeight()) {
                            detailChanges.put("height", height);
                        }

                    }
                    if (source == schoolValue && !schoolValue.getText().toString().equals(userDetail.getSchool())) {
                        detailChanges.put("school", schoolValue.getText().toString());
                    }
                    break;
                case MODE_AVATAR:
                    // Only a non-empty String source queues an avatar change; anything else leaves
                    // both maps empty, and the method returns without a request.
                    if (source instanceof String) {
                        if (!TextUtils.isEmpty((String) source)) {
                            basicChanges.put("avatar", source);
                        }
                    }
                    break;
                case MODE_INTEREST:
                    String interest = collectCheckedItems(interestContainer);
                    if (!interest.equals(userDetail.getInterest())) {
                        detailChanges.put("interest", interest);
                    }
                    break;
            }

            if (basicChanges.size() == 0 && detailChanges.size() == 0) { // 没有需要更新的项目
                return;
            }

            // The lambdas read basicChanges, detailChanges and mode when the replies arrive, not
            // when the requests are sent.
            saveBasicInfo(basicChanges, success -> {
                if (success) {
                    saveDetailInfo(detailChanges, success1 -> {
                        if (success1) {
                            EventBus.getDefault().post(new UpUserEvenBus());
                            EventBus.getDefault().post(new OtherDetailEventBus());
                            // Marks the avatar as changed on this screen, which lets
                            // submitVerifyOrder accept an appeal after a failed one.
                            if (MODE_AVATAR == mode) {
                                avatarUploaded = true;
                            }
                        } else {
                            UiHelper.showConfirmDialog(UserDetailEditActivity.this, "用户详情修改失败！");
                        }
                    });
                } else {
                    UiHelper.showConfirmDialog(UserDetailEditActivity.this, "用户信息修改失败！");
                }
            });
        } catch (Exception e) {
            // Every exception raised while building the changes ends here, including a null
            // userDetail or a failed number parse, and is shown as the format-error toast.
            e.printStackTrace();
            ToastHelper.show("数据格式不正确");
        }

    }

}
