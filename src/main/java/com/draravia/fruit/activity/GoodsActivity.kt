/*
 * Hosts a store web page: init hides the title bar and places a StorePageFragment into
 * frameLayout. No listeners are set.
 */
package com.draravia.fruit.activity

import app.common.util.MoneyFormatter
import app.webview.StorePageFragment
import com.draravia.commlib.base.BaseActivity
import com.draravia.ydd.R

/**
    果园
 *
 */
class GoodsActivity : BaseActivity() {
    override fun getLayoutId(): Int {
       return R.layout.act_fruit_garden
    }

    override fun init() {
        hideTitleBarView()
        // The fragment is created with an empty string argument and added through
        // supportFragmentManager.
        MoneyFormatter.addFragment(StorePageFragment.newInstance(""), R.id.frameLayout, supportFragmentManager)
    }

    override fun setListeners() {

    }
}
