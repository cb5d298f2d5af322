/*
 * Asks the user to start location. The close icon only dismisses the dialog, while the start
 * button calls the listener's onStartLocation and then dismisses. setUiBeforShow reads the
 * lateinit views, so onCreateView must have run before it.
 */
package app.fruit.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.flyco.dialog.widget.base.BaseDialog
import com.draravia.ydd.R

class LocationDialog(context: Context,
                     private var listener: LocationListener)
    : BaseDialog<LocationDialog>(context) {

    companion object {
        /**
         * Builds and shows a new dialog on each call.
         */
        fun show(context: Context,
                 listener: LocationListener) {
            LocationDialog(context, listener).show()
        }
    }


    private lateinit var ivClose: ImageView
    private lateinit var tvStartLocation: TextView

    interface LocationListener {
        fun onStartLocation()
    }


    override fun onCreateView(): View {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_location, null)
        ivClose = view.findViewById(R.id.ivClose)
        tvStartLocation = view.findViewById(R.id.tvStartLocation)
        return view
    }

    override fun setUiBeforShow() {
        ivClose.setOnClickListener {
            dismiss()
        }
        tvStartLocation.setOnClickListener {
            listener.onStartLocation()
            dismiss()
        }
    }

}
