/*
 * Lets MVP pages make their content overlap the top header: the companion function gives the
 * navigation content frame a scrolling behaviour whose overlay equals the header_overlap
 * dimension, and resetHeaderOverlap swaps in one with no overlay. Attaching a header and marking
 * the flag visible on first creation both go through the activity-scoped app bar view model.
 */
package app.fragment

import android.os.Bundle
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout
import com.cydalia.ncc.NccTopHeaderContainer
import app.ui.util.HeaderUtils
import app.ui.util.NavigationViews
import faq.model.common.uitoolkit.R
import mvp.BaseView
import mvp.Presenter

abstract class HeaderOverlapFragment<V : BaseView, P : Presenter<V>> : BaseMvpFragment<V, P>() {
    val overlapHelper = HeaderOverlapUtil()

    companion object {
        fun applyHeaderOverlap(fragment: HeaderOverlapFragment<*, *>) {
            val overlapHeader = fragment.resources.getDimensionPixelSize(R.dimen.header_overlap)
            // The cast below throws unless the content frame's layout params are CoordinatorLayout
            // params.
            val contentFrame = NavigationViews.getNavigationContentFrame(fragment.requireActivity())

            // Make screen content overlap the top header / navigation bar.
            val layoutParams2 = contentFrame.layoutParams as CoordinatorLayout.LayoutParams
            layoutParams2.behavior = AppBarLayout.ScrollingViewBehavior().apply {
                setOverlayTop(overlapHeader)
            }
            contentFrame.requestLayout()
        }
    }

    /**
     * Removes the overlap of the screen content with the top header.
     */
    fun resetHeaderOverlap() {
        val contentFrame = NavigationViews.getNavigationContentFrame(requireActivity())

        val layoutParams2 = contentFrame.layoutParams as CoordinatorLayout.LayoutParams
        layoutParams2.behavior = AppBarLayout.ScrollingViewBehavior().apply {
            setOverlayTop(0)
        }
        // Without a new layout pass the swapped behaviour would not move the frame.
        contentFrame.requestLayout()
    }

    fun setHeaderContainer(headerContainer: NccTopHeaderContainer, removeFromOldView: Boolean) {
        overlapHelper.headerContainer = headerContainer

        // With no attached activity the container is only stored in the helper.
        activity?.run {
            HeaderUtils.attachTopHeader(this, headerContainer)
            appBarViewModel.updateAppBarFlags(removeFromOldView)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A recreated page skips this so the restored app bar state stands; onCreate runs before
        // the base class's onViewCreated, so its clearing of a fresh non-top-level page follows
        // this call.
        if (savedInstanceState == null) {
            appBarViewModel.setFlagVisible(true)
        }
    }
}
