package app.game.helper

import e.D.a.a_2

/**
 * Does nothing when permissions are granted. Recording must be started again by the user.
 */
class GrantedAction<T> : a_2<List<String>> {
    override fun onAction(data: List<String>?) {
    }

    companion object {

        val instance: GrantedAction<Any?> = GrantedAction()
    }
}
