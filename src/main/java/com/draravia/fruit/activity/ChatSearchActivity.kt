/*
 * Shows a searchable list of chat conversations. Its adapter, HTTP service and two conversation
 * providers are each built lazily, on first access, by the factory object passed to lazy. init
 * hides the title bar, asks ConversationManagerKit to load conversations into a callback that
 * holds conversationProvider and this activity, and then binds the adapter and item-click handler
 * to conversation_list. setListeners routes the back row and every search-text change to helper
 * objects that receive the activity.
 */
package com.draravia.fruit.activity

import app.chat.setting.ChatSearchCloseListener
import app.chat.setting.ChatSearchTextWatcher
import app.chat.setting.ConversationItemClickListener
import app.chat.setting.ConversationListAdapterFactory
import app.chat.setting.ConversationProviderFactory
import app.chat.setting.ConversationSearchCallback
import app.chat.setting.HttpServiceFactory
import app.chat.setting.NewConversationProviderFactory
import com.draravia.commlib.base.BaseActivity
import com.draravia.ydd.R
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationListAdapter
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationProvider
import com.tencent.qcloud.tim.uikit.service.HttpService
import kotlinx.android.synthetic.main.act_chat_search.*

class ChatSearchActivity : BaseActivity() {

    /**
     * 适配器
     */
    val listAdapter: ConversationListAdapter by lazy(ConversationListAdapterFactory)

    // Kotlin's default lazy is synchronized, so each of these factories is invoked at most once
    // per activity instance.
    val httpService: HttpService by lazy(HttpServiceFactory)

    /**
     * 会话提供者
     */
    val conversationProvider: ConversationProvider by lazy(ConversationProviderFactory)

    /**
     * 会话提供者
     */
    val searchConversationProvider: ConversationProvider by lazy(
            NewConversationProviderFactory
    )

    /**
     * 获取消息
     */
    private fun initData() {
        // The loaded conversations are handed to the callback rather than returned, so the list is
        // filled by whatever the callback does with conversationProvider and this activity.
        ConversationManagerKit.getInstance().loadConversation(ConversationSearchCallback(conversationProvider, this))
    }

    /**
     * 初始化列表
     */
    private fun initList() {
        // This is the first access to listAdapter, so the adapter factory runs here.
        conversation_list.setAdapter(listAdapter)
        conversation_list.setOnItemClickListener(ConversationItemClickListener)
    }

    override fun getLayoutId(): Int {
        return R.layout.act_chat_search
    }

    override fun init() {
        hideTitleBarView()
        initData()
        initList()
    }

    override fun setListeners() {
        llBack.setOnClickListener(ChatSearchCloseListener(this))
        // Each edit to etSearch is reported to the watcher, which holds this activity.
        etSearch.addTextChangedListener(ChatSearchTextWatcher(this))
    }

}
