package com.draravia.fruit.activity

import android.annotation.SuppressLint
import android.widget.LinearLayout
import android.widget.TextView
import app.common.toast.ToastHelper
import app.common.util.SpUtils
import app.common.util.StringUtils
import app.chat.setting.RemarkCloseListener
import app.chat.setting.RemarkSaveListener
import com.draravia.commlib.base.BaseActivity
import com.draravia.fruit.eventbus.ReMarkNameEventBus
import com.draravia.ydd.R
import com.draravia.ydd.utils.YddUtils
import kotlinx.android.synthetic.main.act_remark.*
import org.greenrobot.eventbus.EventBus

class RemarkActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.act_remark
    }



    override fun init() {
        hideTitleBarView()
    }

    override fun setListeners() {

        findViewById<LinearLayout>(R.id.llBack).setOnClickListener(RemarkCloseListener(this))
        findViewById<TextView>(R.id.tvSave).setOnClickListener(RemarkSaveListener(this))
    }
    @SuppressLint("CommitPrefEdits")
    private fun saveRemark(){
        if (StringUtils.isEmpty(clearEt.text.toString())) {
            ToastHelper.show("请输入备注名")
            return
        }

        SpUtils.put(
            this,
            YddUtils.getUserId() + "-" + intent.getStringExtra("uid"),
            clearEt.text.toString()
        )
        ToastHelper.show("修改成功")
        // Tells subscribers the remark changed so they can reload the displayed name.
        EventBus.getDefault().post(ReMarkNameEventBus())
        finish()
    }


}
