/*
 * Shows or clears a single banner in the activity's banner container; both calls do nothing when
 * the activity is null or the container is not found.
 */
package app.offers

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import faq.model.common.uitoolkit.R

object BannerViews {

    @JvmStatic
    fun removeBanner(activity: FragmentActivity?) {
        activity?.findViewById<ViewGroup>(R.id.banner_layout)?.run {
            removeAllViews()
            visibility = View.GONE
        }
    }

    @JvmStatic
    fun showBanner(activity: FragmentActivity?, banner: View) {
        activity?.findViewById<ViewGroup>(R.id.banner_layout)?.run {
            // Clearing first means a new banner replaces any earlier one rather than stacking.
            removeAllViews()
            addView(banner)
            visibility = View.VISIBLE
        }
    }
}
