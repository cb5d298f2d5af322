// What the Kotlin Android Extensions plugin generated for layout act_chat_setting: its views as properties of
// the Activity showing it (that plugin cannot run with this Kotlin compiler).
package kotlinx.android.synthetic.main.act_chat_setting

import android.app.Activity
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Switch
import android.widget.TextView
import com.draravia.ydd.R

val Activity.llBack: LinearLayout
    get() = findViewById<LinearLayout>(R.id.llBack)

val Activity.rlUser: RelativeLayout
    get() = findViewById<RelativeLayout>(R.id.rlUser)

val Activity.tvName: TextView
    get() = findViewById<TextView>(R.id.tvName)

val Activity.rlMarkName: RelativeLayout
    get() = findViewById<RelativeLayout>(R.id.rlMarkName)

val Activity.checkboxTop: CheckBox
    get() = findViewById<CheckBox>(R.id.checkboxTop)

val Activity.rlBlack: RelativeLayout
    get() = findViewById<RelativeLayout>(R.id.rlBlack)

val Activity.switchBlack: Switch
    get() = findViewById<Switch>(R.id.switchBlack)

val Activity.rlComplain: RelativeLayout
    get() = findViewById<RelativeLayout>(R.id.rlComplain)
