package app.game.helper

import e.D.a.a_2

/**
 * Does nothing when permissions are denied. The recorder simply stays not recording.
 */
class DeniedAction<T> : a_2<List<String>> {
    override fun onAction(data: List<String>?) {
    }

    companion object {

        val instance: DeniedAction<Any?> = DeniedAction()
    }
}
