/*
 * Forwards a tap on a game cell to the pager's single OnGameClickListener, passing the game
 * integer found by position in that page's own adapter data.
 */
package app.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter

internal class GameItemClickListener(private val pagerAdapter: GamePagerAdapter,
                            private val gameAdapter: GameAdapter) : BaseQuickAdapter.OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        pagerAdapter.onItemClickListener.onGameClick(gameAdapter.data[position])

    }
}
