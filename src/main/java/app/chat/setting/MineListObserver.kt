package app.chat.setting

import android.arch.lifecycle.Observer
import com.draravia.fruit.activity.MineActivity
import com.draravia.fruit.bean.MineBean

/**
 * 功能列表 Observer
 */
class MineListObserver<T>(@JvmField val activity: MineActivity) : Observer<List<MineBean>> {
    /**
     * Replaces the whole adapter list, passing a null list through unchanged.
     */
    override fun onChanged(list: List<MineBean>?) {
        activity.adapter.setNewData(list)
    }
}
