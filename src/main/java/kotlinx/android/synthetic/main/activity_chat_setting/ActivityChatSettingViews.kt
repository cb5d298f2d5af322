// What the Kotlin Android Extensions plugin generated for layout activity_chat_setting: its views as properties of
// the Activity showing it (that plugin cannot run with this Kotlin compiler).
package kotlinx.android.synthetic.main.activity_chat_setting

import android.app.Activity
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView
import com.draravia.ydd.R

val Activity.ivAvatar: ImageView
    get() = findViewById<ImageView>(R.id.ivAvatar)

val Activity.tvName: TextView
    get() = findViewById<TextView>(R.id.tvName)

val Activity.ivGender: ImageView
    get() = findViewById<ImageView>(R.id.ivGender)

val Activity.tvAge: TextView
    get() = findViewById<TextView>(R.id.tvAge)

val Activity.switchBlack: Switch
    get() = findViewById<Switch>(R.id.switchBlack)
