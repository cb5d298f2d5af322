/*
 * Ignores the denied-permission list it receives; VoiceRecorder hands its shared instance to
 * AndPermission's onDenied.
 */
package app.game.helper

import com.yanzhenjie.permission.Action

class DeniedAction<T> : Action<List<String>> {
    override fun onAction(data: List<String>?) {
    }

    companion object {

        val instance: DeniedAction<Any?> = DeniedAction()
    }
}
