package com.draravia.fruit.activity;

import android.os.Bundle;

import com.draravia.commlib.base.BaseActivity;
import com.draravia.ydd.R;

import app.common.util.MoneyFormatter;
import app.webview.SharePageFragment;

/**
 * "把TA推荐给好友": hosts the H5 share page (SharePageFragment) for the player of EXTRA_PLAYER_UID,
 * whose uid reaches the page URL as EXTRA_DATA.
 */
public class SharePageActivity extends BaseActivity {

    public static final String EXTRA_DATA = "extra_data";

    public static final String EXTRA_PLAYER_UID = "extra_player_uid";

    @Override
    public int getLayoutId() {
        return R.layout.act_share_page;
    }

    @Override
    public void init() {
        hideTitleBarView();
        Bundle args = new Bundle();
        args.putString(EXTRA_DATA, getIntent().getStringExtra(EXTRA_PLAYER_UID));
        MoneyFormatter.addFragment(SharePageFragment.newInstance(args), R.id.frameLayout, getSupportFragmentManager());
    }

    @Override
    public void setListeners() {

    }
}
