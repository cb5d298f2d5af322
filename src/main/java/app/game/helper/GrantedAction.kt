/*
 * Ignores the granted-permission list; VoiceRecorder hands its shared instance to AndPermission's
 * onGranted, so granting triggers nothing further.
 */
package app.game.helper

import com.yanzhenjie.permission.Action

class GrantedAction<T> : Action<List<String>> {
    override fun onAction(data: List<String>?) {
    }

    companion object {

        val instance: GrantedAction<Any?> = GrantedAction()
    }
}
