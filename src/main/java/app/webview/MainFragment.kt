/*
 * Inflates the fragment_main layout and does no setup in init.
 */
package app.webview

import app.common.base.BaseFragment2
import com.draravia.ydd.R

class MainFragment : BaseFragment2(){
    override fun setContentView(): Int {
       return R.layout.fragment_main
    }

    override fun init() {

    }
}
