// What the Kotlin Android Extensions plugin generated for layout dialog_float_edit: its views as properties of
// the Dialog showing it (that plugin cannot run with this Kotlin compiler).
package kotlinx.android.synthetic.main.dialog_float_edit

import android.app.Dialog
import android.widget.EditText
import com.draravia.ydd.R

val Dialog.et_input: EditText
    get() = findViewById<EditText>(R.id.et_input)
