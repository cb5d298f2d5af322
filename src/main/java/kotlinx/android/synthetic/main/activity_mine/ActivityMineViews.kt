// What the Kotlin Android Extensions plugin generated for layout activity_mine: its views as properties of
// the Activity showing it (that plugin cannot run with this Kotlin compiler).
package kotlinx.android.synthetic.main.activity_mine

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.widget.ImageView
import android.widget.RelativeLayout
import com.draravia.ydd.R

val Activity.mineIvClose: ImageView
    get() = findViewById<ImageView>(R.id.mineIvClose)

val Activity.mineIvSetting: ImageView
    get() = findViewById<ImageView>(R.id.mineIvSetting)

val Activity.mineRecycle: RecyclerView
    get() = findViewById<RecyclerView>(R.id.mineRecycle)

val Activity.mineRlMeal: RelativeLayout
    get() = findViewById<RelativeLayout>(R.id.mineRlMeal)

val Activity.mineRlCopyWX: RelativeLayout
    get() = findViewById<RelativeLayout>(R.id.mineRlCopyWX)

val Activity.mineRlCall: RelativeLayout
    get() = findViewById<RelativeLayout>(R.id.mineRlCall)

val Activity.mineRlAds: RelativeLayout
    get() = findViewById<RelativeLayout>(R.id.mineRlAds)
