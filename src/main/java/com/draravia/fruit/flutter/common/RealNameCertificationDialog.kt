package com.draravia.fruit.flutter.common

import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View
import com.draravia.fruit.flutter.RealNameActivity
import com.draravia.ydd.R

/**
 * Asks for real-name authentication first (before god certification or avatar verification):
 * "去认证" opens the real-name page, "取消" closes the dialog.
 */
class RealNameCertificationDialog : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_real_name_certification)
        findViewById<View>(R.id.tv_real_name_cancel).setOnClickListener { finish() }
        findViewById<View>(R.id.tv_real_name_go).setOnClickListener {
            startActivity(Intent(this, RealNameActivity::class.java))
            finish()
        }
    }
}
