/*
 * Puts a top header container into the activity's collapsing toolbar content area, replacing
 * whatever that area held. If the layout has no such view, nothing happens.
 */
package app.ui.util

import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.cydalia.ncc.NccTopHeaderContainer
import faq.model.common.uitoolkit.R

object HeaderUtils {

    fun attachTopHeader(activity: FragmentActivity, nccTopHeaderContainer: NccTopHeaderContainer) {
        val collapsingToolbarContent = activity.findViewById<ViewGroup>(R.id.collapsing_toolbar_content)
        collapsingToolbarContent?.apply {
            // Clearing first means repeated calls leave exactly one header. addView still fails if
            // the container is attached to another parent.
            this.removeAllViews()
            this.addView(nccTopHeaderContainer)
        }
    }
}
