/*
 * Hosts a StoreWebFragment, created with an empty argument, in the frameLayout container of the
 * shared act_fruit_garden layout, with the title bar hidden.
 */
package com.draravia.fruit.activity

import app.common.util.MoneyFormatter
import app.webview.StoreWebFragment
import com.draravia.commlib.base.BaseActivity
import com.draravia.ydd.R

class ShopActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.act_fruit_garden
    }


    override fun init() {
        hideTitleBarView()
        MoneyFormatter.addFragment(StoreWebFragment.newInstance(""), R.id.frameLayout, supportFragmentManager)

    }

    override fun setListeners() {

    }
}
