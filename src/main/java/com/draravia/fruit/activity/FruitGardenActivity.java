/*
 * Full-screen host for a web fragment that loads the H5 URL from the shared utilities and is
 * placed in the frameLayout container. On each resume it reloads the ad banner once the banner's
 * last update is at least an hour old.
 */
package com.draravia.fruit.activity;

import android.os.Bundle;
import android.view.View;

import com.draravia.commlib.base.BaseActivity;
import com.draravia.ydd.R;
import com.draravia.ydd.utils.YddUtils;
import com.draravia.ydd.widget.AdsBannerWidget;

import app.common.util.MoneyFormatter;
import app.webview.FruitWebFragment;

import org.greenrobot.eventbus.EventBus;

public class FruitGardenActivity extends BaseActivity {

    public FruitWebFragment fragment;

    @Override
    public void init() {
        mTitleBarView.setVisibility(View.GONE);
        initFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_fruit_garden;
    }

    @Override
    public void setListeners() {

    }

    private void initFragment() {
        Bundle bundle = new Bundle();
        // The URL reaches the fragment through the extras.url bundle key.
        bundle.putString("extras.url", YddUtils.getH5Url());
        fragment = FruitWebFragment.newInstance(bundle);
        MoneyFormatter.addFragment(fragment, R.id.frameLayout, getSupportFragmentManager());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // 60 * 60 * 1000 is 3,600,000 ms, one hour, so a banner updated 59 minutes ago is left
        // alone.
        if (System.currentTimeMillis() - AdsBannerWidget.Companion.getMUpdateTime() >= (60 * 60 * 1000)) {
            AdsBannerWidget.Companion.getInstance(this).reLoading();
        }
    }
}
