/*
 * Hosts a BaseFragment2 inside a dialog. The dialog inflates its layout, then adds the wrapped
 * fragment as a child into R.id.frameLayout. onResume makes the window transparent, full width and
 * as tall as its content. show commits with state loss allowed.
 */
package app.flutter.bridge

import android.annotation.SuppressLint
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.draravia.ydd.R
import app.common.base.BaseFragment2

@SuppressLint("ValidFragment")
class BaseBoostDialogFragment(private val baseBoostFragment: BaseFragment2) : DialogFragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.dialog_flutter_commont, container, false)

    override fun onResume() {
        // ColorDrawable(0) is fully transparent, so only the inflated layout is drawn.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(0))
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This runs once the view exists, so R.id.frameLayout is in the hierarchy;
        // commitAllowingStateLoss avoids an exception after state is saved.
        childFragmentManager
            .beginTransaction()
            .add(R.id.frameLayout, baseBoostFragment)
            .commitAllowingStateLoss()
    }

    override fun show(manager: FragmentManager?, tag: String?) {
        // A null manager throws here.
        val ft = manager!!.beginTransaction()
        ft.add(this, tag)
        ft.commitAllowingStateLoss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
