/*
 * Singleton factory function that builds a new VoiceRecorder on each invocation.
 */
package app.flutter.bridge

import app.game.helper.VoiceRecorder

internal object ObjectFactory : () -> VoiceRecorder {
    override fun invoke(): VoiceRecorder {
        return VoiceRecorder()
    }
}
