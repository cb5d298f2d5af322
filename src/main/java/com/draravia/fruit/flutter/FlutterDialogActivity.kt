/*
 * Base for Flutter pages drawn like dialogs: subclasses get Boost's transparent background mode.
 * After super.onCreate, the window's layout attributes are also set to match parent in both width
 * and height.
 */
package com.draravia.fruit.flutter

import android.os.Bundle
import android.view.WindowManager
import com.idlefish.flutterboost.containers.BoostFlutterActivity

/**
 * 透明背景
 */
abstract class FlutterDialogActivity: BaseBoostActivity() {

    override fun getBackgroundMode(): BoostFlutterActivity.BackgroundMode {
        return BoostFlutterActivity.BackgroundMode.transparent
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val layoutParams = window.attributes
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT
    }

}
