/*
 * Runs the settings screen for a chat with one other user. init registers for EventBus, takes the
 * ChatInfo from the "content" extra, sets the pin checkbox and requests that user's profile.
 * setListeners then attaches click and switch handlers, calls blockUser and loads the user's
 * details. chatInfo is the state these steps share, and it must be assigned in init before
 * blockUser, unblockUser, loadOtherDetail or onRemarkName run. A remark-name event refreshes the
 * shown name until onDestroy unregisters the screen.
 */
package com.draravia.fruit.activity

import android.app.Activity
import android.content.Intent
import app.chat.setting.BlackSwitchClickListener
import app.chat.setting.BlockSwitchListener
import app.chat.setting.ChatBlacklistCallback
import app.chat.setting.ChatSettingBackListener
import app.chat.setting.ComplaintClickListener
import app.chat.setting.ConversationTopListener
import app.chat.setting.handleBlacklistStatus
import app.chat.setting.OpenUserDetailListener
import app.chat.setting.ProfileDetailCallback
import app.chat.setting.RemarkClickListener
import app.chat.setting.removeBlacklist
import app.chat.setting.UikitHttpProvider
import app.chat.setting.UserProfileCallback
import app.common.http.RequestHelper
import app.common.json.JsonUtils
import app.common.util.StringUtils
import app.fruit.dialog.CommonConfirmDialog
import com.draravia.commlib.base.BaseActivity
import com.draravia.fruit.eventbus.ReMarkNameEventBus
import com.draravia.fruit.http.UikitHttp
import com.draravia.ydd.R
import com.draravia.ydd.http.HttpHelper
import com.tencent.imsdk.TIMFriendshipManager
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.android.synthetic.main.act_chat_setting.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * 聊天 设置
 *
 */
class ChatSettingActivity : BaseActivity() {

    /**
     * Reading this before init assigns it throws UninitializedPropertyAccessException.
     */
    lateinit var chatInfo: ChatInfo

    val uikitHttpLazy: UikitHttp by lazy(UikitHttpProvider)

    /**
     * Shows a loading dialog, builds a single-entry map with the user's id under to_uid, and hands
     * its JSON to handleBlacklistStatus. That call runs in a standalone scope on the main
     * dispatcher.
     */
    private fun blockUser() {
        showLoadingDialog("加载中...")
        val map = HashMap<String, String>()
        val id = chatInfo.id
        map["to_uid"] = id
        val mapData = JsonUtils.toJson(map)
        CoroutineScope(Dispatchers.Main).launch { handleBlacklistStatus(mapData) }
    }

    // 取消屏蔽
    fun unblockUser() {
        // Same request shape as blockUser, but no loading dialog is shown, and the JSON goes to
        // removeBlacklist.
        val map = HashMap<String, String>()
        val id = chatInfo.id
        map["to_uid"] = id
        val mapData = JsonUtils.toJson(map)
        CoroutineScope(Dispatchers.Main).launch { removeBlacklist(mapData) }
    }

    override fun getLayoutId(): Int {
        return R.layout.act_chat_setting
    }

    override fun init() {
        hideTitleBarView()
        // EventBus throws if a subscriber registers twice, so registration happens only when not
        // yet registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        val serializableExtra = intent.getSerializableExtra("content")
        // The cast throws if the extra is missing or is not a ChatInfo, which ends init before the
        // rest can run.
        chatInfo = serializableExtra as ChatInfo
        // Setting the checkbox after its listener is attached would fire ConversationTopListener;
        // here it only shows the current pin state.
        checkboxTop.isChecked = ConversationManagerKit.getInstance().isTopConversation(chatInfo.id)

        val users = ArrayList<String>()
        users.add(chatInfo.id)
        // The list holds only this chat's id, so a single profile is requested;
        // UserProfileCallback receives the result with the activity.
        TIMFriendshipManager.getInstance().getUsersProfile(users, true, UserProfileCallback(this))
    }

    override fun setListeners() {
        llBack.setOnClickListener(ChatSettingBackListener(this))
        rlUser.setOnClickListener(OpenUserDetailListener(this))
        checkboxTop.setOnCheckedChangeListener(ConversationTopListener(this))
        switchBlack.setOnCheckedChangeListener(BlockSwitchListener(this))
        rlBlack.setOnClickListener(BlackSwitchClickListener(this))
        rlComplain.setOnClickListener(ComplaintClickListener(this))
        rlMarkName.setOnClickListener(RemarkClickListener(this))
        // Runs on every setListeners call, right after the handlers are attached.
        blockUser()
        loadOtherDetail()
    }

    /**
     * 显示屏蔽提示
     */
    fun showForbiddenDialog() {
        val tip = resources.getString(R.string.forbidden_user)
        val confirmDialog = CommonConfirmDialog(this, tip)
        // What happens on confirm is decided by ChatBlacklistCallback, which is given this
        // activity.
        confirmDialog.setListener(ChatBlacklistCallback(this))
        confirmDialog.show()
    }

    /**
     * 加载其他用户详情
     */
    private fun loadOtherDetail() {
        val map = HashMap<String, String>()
        val id = chatInfo.id
        map["uid"] = id
        val mapData = JsonUtils.toJson(map)
        // Sends the other user's id under the key uid, and ProfileDetailCallback handles the
        // response.
        RequestHelper.request(HttpHelper.service().getOtherDetail(HttpHelper.getRequestBody(mapData)), ProfileDetailCallback(this), 0)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The request code is not checked, so an OK result from any launched screen closes this
        // one.
        if (resultCode == Activity.RESULT_OK) {
            finish()
        }
    }

    override fun onDestroy() {
        // Unregisters before super.onDestroy, balancing the registration made in init.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * The event's contents are ignored; it only triggers a fresh read of the remark name for
     * chatInfo.id.
     */
    @Subscribe
    fun onRemarkName(bus: ReMarkNameEventBus) {
        val remarkName = uikitHttpLazy.getRemarkName(chatInfo.id)
        // An empty remark leaves the name currently shown in tvName unchanged.
        if (!StringUtils.isEmpty(remarkName)) {
            tvName.text = remarkName
        }
    }

}
