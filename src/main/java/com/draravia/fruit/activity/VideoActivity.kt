/*
 * Hosts a RedPacketVideoFragment, created with an empty string and false, in the frameLayout
 * container of act_fruit_garden, with the title bar hidden.
 */
package com.draravia.fruit.activity

import app.common.util.MoneyFormatter
import app.webview.RedPacketVideoFragment
import com.draravia.commlib.base.BaseActivity
import com.draravia.ydd.R

class VideoActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.act_fruit_garden
    }


    override fun init() {
        hideTitleBarView()
        MoneyFormatter.addFragment(RedPacketVideoFragment.newInstance("", false), R.id.frameLayout, supportFragmentManager)

    }

    override fun setListeners() {

    }
}
