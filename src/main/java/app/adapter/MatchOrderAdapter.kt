/*
 * Fills one row of a match-order list from a message list entry: the nickname, the game name
 * followed by 1局, the order total and the avatar. The cancel and confirm buttons are registered as
 * child clicks, so whoever sets the adapter's child-click listener receives them.
 */
package app.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.draravia.ydd.R
import com.tencent.qcloud.tim.uikit.bean.CustomMsgStringBean
import com.tencent.qcloud.tim.uikit.utils.OrderInfoUtils
import app.common.util.ImageLoader2

internal class MatchOrderAdapter : BaseQuickAdapter<CustomMsgStringBean.MessageDataBean.ExtraMessageBean.MessageListBean, BaseViewHolder>(R.layout.item_match_order) {
    override fun convert(helper: BaseViewHolder, item: CustomMsgStringBean.MessageDataBean.ExtraMessageBean.MessageListBean) {
       val ivAvatar= helper.getView<ImageView>(R.id.iv_avatar)

        helper.setText(R.id.tv_nickname, item.userName)
        helper.setText(R.id.tv_game_name, OrderInfoUtils.getGameType(item.gameType) + "1局")
        helper.setText(R.id.tv_game_fee, item.orderTotal)
        ImageLoader2.loadImage(ivAvatar, item.userHeadImage, R.drawable.goods_item_bg, -1)

        // Both ids must stay in the row layout, because the child-click callback tells the two
        // buttons apart by view id.
        helper.addOnClickListener(R.id.btn_cancel,com.fruitgarden.v2.ydd.R.id.btn_ok)
    }

}
