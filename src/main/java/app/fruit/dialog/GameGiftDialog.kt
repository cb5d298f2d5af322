/*
 * A dialog at 80% of screen width that places the current user's avatar on the left, an icon for
 * gameId, and another user's avatar on the right. setUiBeforShow starts a getOtherDetail request
 * for uid, and GameDetailCallback fills ivAvatarRight when the response arrives. The left avatar
 * and the game icon are set right away. The lateinit views are assigned in onCreateView and used
 * in setUiBeforShow, so that order is required. Closing goes through GameGiftDismissClickListener,
 * and a tap on the game icon goes to ConfirmClickListener.
 */
package app.fruit.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.common.http.RequestHelper
import app.common.util.ImageLoader2
import app.common.json.JsonUtils
import com.flyco.dialog.widget.base.BaseDialog
import com.draravia.ydd.R
import com.draravia.ydd.http.HttpHelper
import com.draravia.ydd.utils.YddUtils
import com.tencent.qcloud.tim.uikit.utils.OrderInfoUtils

class GameGiftDialog(context: Context, var uid: String, var gameId: Int,
                     var listener: GameGiftListener) : BaseDialog<GameGiftDialog>(context) {

    lateinit var ivClose : ImageView
    lateinit var ivGameIcon : ImageView
    lateinit var gameNameText: TextView
    lateinit var ivAvatarLeft : ImageView
    lateinit var ivAvatarRight : ImageView

    override fun onCreateView(): View {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_game_gift, null)
        ivClose = view.findViewById(R.id.ivClose)
        ivGameIcon = view.findViewById(R.id.ivGameIcon)
        gameNameText = view.findViewById(R.id.tvGameName)
        ivAvatarLeft = view.findViewById(R.id.ivAvatarLeft)
        ivAvatarRight = view.findViewById(R.id.ivAvatarRight)
        return view
    }

    override fun setUiBeforShow() {
        widthScale(0.8f)
        // The request is started before the close listener and the local images are set; its
        // result only touches ivAvatarRight.
        loadOtherDetail()
        ivClose.setOnClickListener(GameGiftDismissClickListener(this))
        val avatar = YddUtils.getUserAvatar()
        ImageLoader2.load(avatar, ivAvatarLeft, R.drawable.head_portrait, R.drawable.head_portrait)
        ivGameIcon.setImageResource(OrderInfoUtils.getChatGameIcon(gameId))
        ivGameIcon.setOnClickListener(ConfirmClickListener(this))
    }

    private fun loadOtherDetail(){
        // The request body is a JSON object with the single key uid.
        val reqMap: MutableMap<String, Any> = HashMap()
        reqMap["uid"] = uid
        val reqJson = JsonUtils.toJson(reqMap)
        RequestHelper.request(HttpHelper.service().getOtherDetail(HttpHelper.getRequestBody(reqJson)),
            GameDetailCallback(this))
    }

    companion object Launcher {

        /**
         * Builds the dialog and shows it in one call.
         */
        fun show13(context: Context, uid: String, gameId: Int, listener: GameGiftListener){
            GameGiftDialog(context, uid, gameId, listener).show()
        }
    }

    interface GameGiftListener{

        fun onConfirm()
    }
}
