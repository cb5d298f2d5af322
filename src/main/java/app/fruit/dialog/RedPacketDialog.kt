/*
 * Red-packet popup that shows a given text in its coin field and closes when its acknowledge view
 * is tapped. onCreateView inflates the layout and fills the two lateinit text views, so
 * setUiBeforShow, which wires the click, must come after it. The companion show builds and shows a
 * new instance in one call.
 */
package app.fruit.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import com.aries.ui.view.radius.RadiusTextView
import com.flyco.dialog.widget.base.BaseDialog
import com.draravia.ydd.R

/**
 * 红包弹窗
 */
class RedPacketDialog(context: Context, private val coin: String) :
    BaseDialog<RedPacketDialog>(context) {

    private lateinit var mTvRedPacketCoin: TextView
    private lateinit var mTvRedPacketKnown: TextView

    override fun onCreateView(): View {
        val view = View.inflate(mContext, R.layout.dialog_red_packet, null)
        mTvRedPacketCoin = view.findViewById(R.id.redPacketCoin)
        mTvRedPacketKnown = view.findViewById<RadiusTextView>(R.id.redPacketKnown)
        mTvRedPacketCoin.text = coin
        return view
    }

    override fun setUiBeforShow() {
        widthScale(0.8f)
        // The listener holds this dialog and dismisses it on tap.
        mTvRedPacketKnown.setOnClickListener(RedPacketDismissClickListener(this))
    }

    companion object {
        /**
         * @param coin 要显示的文本
         */
        fun show(context: Context, coin: String) {
            RedPacketDialog(context, coin).show()
        }
    }
}
