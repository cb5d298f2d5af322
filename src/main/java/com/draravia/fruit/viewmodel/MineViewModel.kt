package com.draravia.fruit.viewmodel

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import app.chat.mine.customerQuestion
import app.chat.mine.loadUserInfo
import app.chat.send.ApiRepository
import com.draravia.corelib.BaseViewModel
import com.draravia.fruit.bean.MineBean
import com.draravia.ydd.R
import com.draravia.ydd.bean.mine.UserInfoBean
import com.draravia.ydd.config.AppConfig
import com.draravia.ydd.config.HttpKtApi
import com.draravia.ydd.evenbus.MainUserInfoEventBus
import com.draravia.ydd.http.YddRetrofitClient
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import org.greenrobot.eventbus.EventBus

/**
 * The "mine" page (MineActivity): the user's info, the menu, and the customer service contacts
 * (WeChat id and phone) that the page copies and dials.
 */
class MineViewModel(
    val repository: ApiRepository = ApiRepository(YddRetrofitClient.getStringService(HttpKtApi::class.java, AppConfig.URL)),
    val dispatcherProvider: DispatcherProvider = DispatcherProvider()
) : BaseViewModel() {

    /** Where the requests run. */
    class DispatcherProvider {
        fun dispatcher(): CoroutineDispatcher = Dispatchers.IO
    }

    /** The logged-in user, as last loaded. */
    val userChat = MutableLiveData<UserInfoBean.ResBean>()

    /** Customer service WeChat id and phone (customerQuestion). */
    var chatID: String? = null
    var customerPhone: String? = null

    val wechat: String?
        get() = chatID

    val phone: String?
        get() = customerPhone

    private val mineData = MutableLiveData<List<MineBean>>()

    /** The menu; MineMenuItemClickListener opens its screens by these positions. */
    fun getMineData(): LiveData<List<MineBean>> = mineData

    /** First load: the menu, the user's info and the customer service contacts. */
    fun loadData() {
        mineData.value = listOf(
            MineBean(R.drawable.core_mine_cash, "提现"),
            MineBean(R.drawable.core_mine_wallet, "我的钱包"),
            MineBean(R.drawable.core_mine_order, "订单管理"),
            MineBean(R.drawable.core_mine_performance, "我的业绩")
        )
        refreshData()
        launchOnUITryCatch({ customerQuestion() }, { mException.value = it }, {}, false)
    }

    /** Loads the user's info again (the page is shown again). */
    fun refreshData() {
        launchOnUITryCatch({ loadUserInfo() }, {
            mLoadingViewState.value = BaseViewModel.LoadingViewConfig(BaseViewModel.STATE_LOADING_FAIL)
            mException.value = it
        }, {}, false)
    }

    /** The user's info changed: the other screens showing it reload it. */
    fun observeUserInfo() {
        EventBus.getDefault().post(MainUserInfoEventBus())
    }
}
