/*
 * Binds each CommentInfo to one row, using its type field as the icon's drawable resource id and
 * putting title, subtitle and content into the three text views.
 */
package app.webview

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.draravia.ydd.R
import model.CommentInfo

class HomeEntryAdapter(layoutResId: Int) : BaseQuickAdapter<CommentInfo, BaseViewHolder>(layoutResId) {
    override fun convert(helper: BaseViewHolder?, item: CommentInfo?) {
        // A null item or type passes 0 as the resource id.
        helper?.setImageResource(R.id.ivIcon, item?.type ?: 0)
        helper?.setText(R.id.tvTitle, item?.title)
        helper?.setText(R.id.tvDesc, item?.subtitle)
        helper?.setText(R.id.tvBtn, item?.content ?: null)
    }
}
