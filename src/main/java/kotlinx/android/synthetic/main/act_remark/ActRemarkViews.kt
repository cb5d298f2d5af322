// What the Kotlin Android Extensions plugin generated for layout act_remark: its views as properties of
// the Activity showing it (that plugin cannot run with this Kotlin compiler).
package kotlinx.android.synthetic.main.act_remark

import android.app.Activity
import android.widget.EditText
import com.draravia.ydd.R

val Activity.clearEt: EditText
    get() = findViewById<EditText>(R.id.clearEt)
