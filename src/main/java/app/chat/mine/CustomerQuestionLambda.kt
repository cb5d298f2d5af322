/*
 * Requests the "customer_question" dict entry on the provided dispatcher and parses it as
 * CustomerBean. Status "ok" sets chatID and customerPhone (both null when res is missing); any
 * other status posts bean.msg to the toast value.
 */
package app.chat.mine

import app.network.JsonParser
import com.draravia.fruit.bean.CustomerBean
import com.draravia.fruit.viewmodel.MineViewModel
import kotlinx.coroutines.withContext

/**
 * Describe:获取客服信息
 */
suspend fun MineViewModel.customerQuestion() {
    val map = HashMap<String, String>()
    map["label"] = "customer_question"
    val json = withContext(dispatcherProvider.dispatcher()) {
        getRequestBody(map).run {
            repository.fetchDict(this)
        }
    }
    val bean = JsonParser.parse(CustomerBean::class.java, json)
    if (bean.status == "ok") {
        val res = bean.res
        chatID = res?.wechat?.id
        customerPhone = res?.tel
    } else {
        mToastMsg.value = bean.msg
    }
}
