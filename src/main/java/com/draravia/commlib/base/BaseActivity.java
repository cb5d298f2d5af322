package com.draravia.commlib.base;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.draravia.commlib.service.AnalyzeService;
import com.draravia.commlib.service.FlavorConfigService;
import com.draravia.commlib.utils.WindowUtils;
import com.draravia.commlib.widget.LoadingLayout;
import com.draravia.ydd.R;
import com.draravia.ydd.dialog.LoadingDialog;

import java.lang.ref.WeakReference;

import app.common.manager.AppContextHolder;
import app.common.toast.ToastUtils;
import app.common.util.DensityUtil;
import app.params.ParamExtractor;

/**
 * Base of the app's screens: a title bar over the page that getLayoutId() names; init() sets the
 * page up and setListeners() wires it, in that order, once the page is in place. It also gives the
 * loading dialog, toasts, slide-in screen changes, and reports each shown screen to the page
 * statistics.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /** The screen's root, behind everything. */
    public FrameLayout mLyRoot;
    /** A background image behind the title bar and the page (empty unless a screen sets one). */
    public ImageView mIvRootBg;
    public Toolbar mTitleBarView;
    public TextView mTitleTextView;
    public ImageView mBackImageView;
    public TextView mTvLeft;
    public LinearLayout mBackLlView;
    public LinearLayout mRightLayout;
    public FrameLayout mContainerLayout;
    public LoadingDialog mLoadingDialog;
    public FlavorConfigService mFlavorConfigService;
    private AnalyzeService mAnalyzeUtils;
    private WeakReference<Activity> activityReference;

    public abstract int getLayoutId();

    public abstract void init();

    /** Wires the page's listeners; runs after init(). */
    public abstract void setListeners();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityReference = new WeakReference<>(this);
        AppContextHolder.getInstance().addActivity(activityReference);
        mFlavorConfigService = (FlavorConfigService) ARouter.getInstance().build("/utils/FlavorConfig").navigation();
        mAnalyzeUtils = (AnalyzeService) ARouter.getInstance().build("/utils/AnalyzeUtils").navigation();
        mAnalyzeUtils.init();
        mLoadingDialog = new LoadingDialog(this);
        setMyContentView(getLayoutId());
        init();
        setListeners();
    }

    private void setMyContentView(int layoutId) {
        setContentView(R.layout.core_activity_base);
        mLyRoot = findViewById(R.id.ly_root);
        mIvRootBg = findViewById(R.id.iv_root_bg);
        mContainerLayout = findViewById(R.id.contanerLayout);
        mTitleBarView = findViewById(R.id.toolbar);
        mTitleTextView = findViewById(R.id.tv_title);
        mBackImageView = findViewById(R.id.iv_left);
        mRightLayout = findViewById(R.id.vg_right);
        mTvLeft = findViewById(R.id.tv_left);
        mBackLlView = findViewById(R.id.ll_left);
        mContainerLayout.addView(createContentView(layoutId, mContainerLayout));
        WindowUtils.setup(this);
    }

    /** The page's view, made from its layout. */
    protected View createContentView(int layoutId, ViewGroup parent) {
        return LayoutInflater.from(this).inflate(layoutId, parent, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        mAnalyzeUtils.onResume(getLocalClassName(), ParamExtractor.extractParams((Activity) this));
    }

    @Override
    public void onPause() {
        super.onPause();
        mAnalyzeUtils.onPause();
    }

    @Override
    public void onDestroy() {
        mLoadingDialog.dismissDialog();
        AppContextHolder.getInstance().removeActivity(activityReference);
        super.onDestroy();
    }

    public <T extends View> T findView(int id) {
        return findViewById(id);
    }

    public void hideTitleBarView() {
        mTitleBarView.setVisibility(View.GONE);
    }

    /** A centred title; an empty colour gives a white bar with black text. */
    public void initTitleBar(String title, boolean isShowBack) {
        initTitleBar(title, "", "", isShowBack);
    }

    public void initTitleBar(String title, String bgColor, String textColor, boolean isShowBack) {
        mTitleBarView.setBackgroundColor(Color.parseColor(TextUtils.isEmpty(bgColor) ? "#ffffff" : bgColor));
        mTitleTextView.setText(title);
        mTitleTextView.setTextColor(Color.parseColor(TextUtils.isEmpty(textColor) ? "#000000" : textColor));
        initBack(isShowBack);
    }

    /** A title at the left beside the back arrow, textSize in pixels. */
    public void initLeftTitleBar(String title, int textSize, boolean isShowBack) {
        mTvLeft.setText(title);
        mTvLeft.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        initBack(isShowBack);
    }

    public void setLeftTile(String title) {
        mTvLeft.setText(title);
    }

    /** The back area of the title bar. */
    public View getLeftBack() {
        return mBackLlView;
    }

    /** Passing false leaves the back area as the layout has it. */
    private void initBack(boolean isShowBack) {
        if (isShowBack) {
            mBackLlView.setVisibility(View.VISIBLE);
            mBackLlView.setOnClickListener(v -> finishActivity());
        }
    }

    /** A text action at the right of the title bar, in textColor (a colour value, not a resource). */
    public TextView addRightTextView(String text, int textColor, View.OnClickListener listener) {
        TextView textView = new TextView(this);
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setTextColor(textColor);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(DensityUtil.dp2px(this, 15), 0, DensityUtil.dp2px(this, 15), 0);
        textView.setOnClickListener(listener);
        mRightLayout.addView(textView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return textView;
    }

    public void showLoadingDialog(String text) {
        mLoadingDialog.showDialog(text);
    }

    public void dismissDialog() {
        mLoadingDialog.dismissDialog();
    }

    /** An empty message shows a fixed fallback, so a toast always appears. */
    public void toastShort(String msg) {
        ToastUtils.show(this, TextUtils.isEmpty(msg) ? "数据有误" : msg);
    }

    public void jumpActivity(Class<?> clz) {
        jumpActivity(clz, null);
    }

    public void jumpActivity(Class<?> clz, Bundle bundle) {
        Intent intent = new Intent(this, clz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    public void jumpActivityForResult(Class<?> clz, int requestCode) {
        jumpActivityForResult(clz, null, requestCode);
    }

    public void jumpActivityForResult(Class<?> clz, Bundle bundle, int requestCode) {
        Intent intent = new Intent(this, clz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    /**
     * Shows to in the container containerId, adding it (tagged with its class name) the first
     * time; from, the page shown until now (null the first time), and any other page of the
     * container are hidden.
     */
    public void switchFragment(int containerId, Fragment from, Fragment to) {
        FragmentManager fm = getSupportFragmentManager();
        fm.executePendingTransactions();
        FragmentTransaction transaction = fm.beginTransaction();
        for (Fragment fragment : fm.getFragments()) {
            if (fragment != to && (fragment == from || fragment.getId() == containerId)) {
                transaction.hide(fragment);
            }
        }
        if (to.isAdded()) {
            transaction.show(to);
        } else {
            transaction.add(containerId, to, to.getClass().getName());
        }
        transaction.commitAllowingStateLoss();
    }

    /** Closes the screen with the reverse of the slide-in. */
    public void finishActivity() {
        finish();
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

    /** The load failed: layout shows image and text, and a tap calls listener. */
    public void showLoadingFailed(int image, LoadingLayout layout, View.OnClickListener listener, String... content) {
        if (layout != null) {
            layout.failedLoading(image, listener, content);
        }
    }

    /** Nothing to show: layout shows image and text. */
    public void showEmptyView(int image, LoadingLayout layout, String... content) {
        if (layout != null) {
            layout.setText(image, content);
        }
    }
}
