/*
 * Shows a title bar and places a new FruitStoreFragment in R.id.frameLayout through
 * MoneyFormatter.addFragment; it registers no listeners.
 */
package com.draravia.fruit.activity;

import com.draravia.commlib.base.BaseActivity;
import com.draravia.ydd.R;

import app.common.util.MoneyFormatter;
import app.webview.FruitStoreFragment;

/**
 * 果园专区: the store's goods list (FruitStoreFragment) under a title bar.
 */
public class FruitStoreActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.act_fruit_store_host;
    }

    @Override
    public void init() {
        initTitleBar("果园专区", true);
        MoneyFormatter.addFragment(new FruitStoreFragment(), R.id.frameLayout, getSupportFragmentManager());
    }

    @Override
    public void setListeners() {

    }
}
