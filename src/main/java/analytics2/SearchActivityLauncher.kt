/*
 * Opens the search activity with no preset text and passes on whether it should animate in.
 */
package analytics2

import android.content.Intent
import android.os.Build
import androidx.fragment.app.FragmentActivity
import app.flow2.Navigator
import faq.model.common.uitoolkit.R
import nb.features.search.view.SearchActivity

class SearchActivityLauncher : Navigator {
    override fun show(activity: FragmentActivity, withAnimation: Boolean) {
        val intent = Intent(activity, SearchActivity::class.java)
        intent.putExtra("SEARCH_EXTRA_TEXT", null as String?)
        intent.putExtra("EXTRA_LAUNCH_WITH_ANIMATION", withAnimation)
        // Below Android 14 (UPSIDE_DOWN_CAKE), the slide-up transition is set on the calling
        // activity. From Android 14 on, no transition is set here.
        if (withAnimation && Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            activity.overridePendingTransition(R.anim.bottom_to_up, 0)
        }
        activity.startActivity(intent)
    }
}
