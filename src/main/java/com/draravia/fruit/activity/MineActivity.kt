/*
 * Shows the user's menu screen: initView binds the view model and sets up a four-column grid of
 * menu items, initData wires click listeners and the shared ad banner, then asks the view model to
 * load. startObserve feeds the view model's mine data into MineListObserver. onResume refreshes
 * that data on every return to the screen, and onDestroy hands the ad container back to the banner
 * singleton.
 */
package com.draravia.fruit.activity

import android.support.v7.widget.GridLayoutManager
import android.view.View
import app.chat.setting.EmptyClickListener
import app.chat.setting.MineAdsVisibilityListener
import app.chat.setting.MineCallServiceListener
import app.chat.setting.MineCopyWechatListener
import app.chat.setting.MineFinishListener
import app.chat.setting.MineListObserver
import app.chat.setting.MineMenuAdapter
import app.chat.setting.MineMenuItemClickListener
import app.chat.setting.MineSettingListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.draravia.corelib.BaseVMActivity
import com.draravia.fruit.bean.MineBean
import com.draravia.fruit.viewmodel.MineViewModel
import com.draravia.ydd.R
import com.draravia.ydd.databinding.ActivityMineBinding
import com.draravia.ydd.widget.AdsBannerWidget
import kotlinx.android.synthetic.main.activity_mine.*
import org.koin.android.viewmodel.ext.android.getViewModel

class MineActivity :BaseVMActivity<MineViewModel>() {

    override fun getLayoutResId(): Int {
        return R.layout.activity_mine
    }
    /**
     * Assigned only in initView, so initView must run before initData; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mAdapter:BaseQuickAdapter<MineBean,BaseViewHolder>
    override fun initVM(): MineViewModel {
        return getViewModel()
    }

    override fun initData() {
        mineIvClose.setOnClickListener(MineFinishListener(this))
        mineIvSetting.setOnClickListener(MineSettingListener(this))
        mAdapter.setOnItemClickListener(MineMenuItemClickListener(this))
        mineRlMeal.setOnClickListener(EmptyClickListener)
        mineRlCopyWX.setOnClickListener(MineCopyWechatListener(this))
        mineRlCall.setOnClickListener(MineCallServiceListener(this))
        // The ad row is shown only if the shared banner has already rendered, and
        // MineAdsVisibilityListener is then registered for the banner's show events.
        mineRlAds.visibility = if (AdsBannerWidget.mRenderSuccess) View.VISIBLE else View.GONE
        AdsBannerWidget.getInstance(this).addToView(mineRlAds)
        AdsBannerWidget.getInstance(this).setOnBannerShowListener(MineAdsVisibilityListener(this))
        mViewModel.loadData()
    }

    override fun initView() {
        (mBinding as ActivityMineBinding).setViewModel(mViewModel)
        hideTitleBarView()
        // Four columns, so a list of eight menu items lays out as two rows.
        mineRecycle.setLayoutManager(GridLayoutManager(this,4))
        mAdapter = MineMenuAdapter(R.layout.item_mine_recycle)
        mineRecycle.setAdapter(mAdapter)
    }

    override fun onDestroy() {
        super.onDestroy()
        AdsBannerWidget.getInstance(this).recycleAds(mineRlAds)
    }
    override fun onResume() {
        super.onResume()
        mViewModel.refreshData()
    }
    override fun startObserve() {
      mViewModel.getMineData().observe(this, MineListObserver(this))
    }

}
