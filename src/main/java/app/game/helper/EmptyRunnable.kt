/*
 * A Runnable whose run does nothing, shared through one companion instance.
 */
package app.game.helper

class EmptyRunnable : Runnable {

    companion object {
        val instance: EmptyRunnable = EmptyRunnable()
    }

    override fun run() {
    }
}
