/*
 * Loads the user profile between loading states 1 and 2, or 1 and 3 on failure. The fetch runs on
 * the provided dispatcher and the reply is parsed as UserInfoBean.
 */
package app.chat.mine

import app.common.util.SpUtils
import app.network.JsonParser
import com.draravia.commlib.BaseApplication
import com.draravia.corelib.BaseViewModel
import com.draravia.fruit.viewmodel.MineViewModel
import com.draravia.ydd.bean.mine.UserInfoBean
import com.draravia.ydd.utils.YddUtils
import kotlinx.coroutines.withContext

suspend fun MineViewModel.loadUserInfo() {
    mLoadingViewState.value = BaseViewModel.LoadingViewConfig(1)
    val json = withContext(dispatcherProvider.dispatcher()) {
        repository.fetchUserInfo()
    }
    val bean: UserInfoBean = JsonParser.parse(UserInfoBean::class.java, json)
    if (bean.status == "ok") {
        // On status "ok" the raw JSON is cached under "sp_user_info" before
        // YddUtils.updateUserInfo and observeUserInfo run. userChat receives res only in this
        // branch.
        SpUtils.putString(BaseApplication.getContext(), "sp_user_info", json)
        YddUtils.updateUserInfo()
        mLoadingViewState.value = BaseViewModel.LoadingViewConfig(2)
        userChat.value = bean.res
        observeUserInfo()
    } else {
        mLoadingViewState.value = BaseViewModel.LoadingViewConfig(3)
        mToastMsg.value = bean.msg
    }
}
