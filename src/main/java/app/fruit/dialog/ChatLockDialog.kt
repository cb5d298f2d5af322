/*
 * A dialog at 80% of screen width that shows a pea count and routes its three clickable views to
 * listener objects. The lateinit views are assigned in onCreateView and read in setUiBeforShow, so
 * the base dialog has to call them in that order. The unlock text is tinted by comparing peaCount
 * with YddUtils.getUnLockBean(), and ChatLockUnlockClickListener repeats that same comparison
 * before calling onUnlock. Every click handler ends by dismissing the dialog.
 */
package app.fruit.dialog

import android.content.Context
import android.support.v4.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.flyco.dialog.widget.base.BaseDialog
import com.draravia.ydd.R
import com.draravia.ydd.utils.YddUtils

class ChatLockDialog(context: Context, var peaCount: Long,
                     var listener: ChatLockListener) : BaseDialog<ChatLockDialog>(context) {

    lateinit var tvChatPea: TextView
    lateinit var tvGift: TextView
    lateinit var ivClose: ImageView

    override fun onCreateView(): View {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_chat_lock, null)
        tvChatPea = view.findViewById(R.id.tvChatPea)
        tvGift = view.findViewById(R.id.tvGift)
        ivClose = view.findViewById(R.id.ivClose)
        return view
    }

    override fun setUiBeforShow() {
        widthScale(0.8f)
        // Reaching the threshold exactly also counts: peaCount 5 against a threshold of 5 gets the
        // highlight color, while 4 gets gray.
        if (peaCount >= YddUtils.getUnLockBean()){
            tvChatPea.setTextColor(ContextCompat.getColor(mContext, R.color.vf93b3b))
        }else{
            tvChatPea.setTextColor(ContextCompat.getColor(mContext, R.color.gray9))
        }
        tvChatPea.text = "聊豆解锁($peaCount)"
        ivClose.setOnClickListener(ChatLockCloseClickListener(this))
        tvChatPea.setOnClickListener(ChatLockUnlockClickListener(this))
        tvGift.setOnClickListener(ChatLockGiftClickListener(this))
    }


    companion object Launcher {
        /**
         * Builds the dialog and shows it in one call.
         */
        fun show11(context: Context, peaCount: Long, listener: ChatLockListener) {
            ChatLockDialog(context, peaCount, listener).show()
        }
    }

    interface ChatLockListener{

        fun onUnlock()

        fun onGift()
    }
}
