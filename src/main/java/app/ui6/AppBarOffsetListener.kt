/*
 * Turns the app bar's scroll offset into a collapse fraction that drives the header's collapse
 * progress, the divider alpha and the view model's expanded flag.
 */
package app.ui6

import com.google.android.material.appbar.AppBarLayout
import com.cydalia.ncc.NccTopHeaderContainer
import kotlin.math.abs
import faq.model.common.uitoolkit.NbUiToolkitActivity

class AppBarOffsetListener(
  val header: NccTopHeaderContainer,
  val activity: NbUiToolkitActivity,
) : AppBarLayout.OnOffsetChangedListener {
  override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
    // For example, an offset of -60 with a scroll range of 240 gives 0.25.
    val factor = abs(verticalOffset) / appBarLayout.totalScrollRange.toFloat()
    header.applyCollapseProgress(factor)
    if (activity.fadeHeaderDivider) {
      activity.baseBinding.toolbarLayout.headerDivider.alpha = factor
    } else {
      activity.baseBinding.toolbarLayout.headerDivider.alpha = 1f
    }
    // Only the exact ends 0 and 1 change the expanded flag; fractions in between leave it as it
    // was.
    if (factor.compareTo(0f) == 0) {
      activity.viewModel.setHeaderExpanded(true)
      return
    }
    if (factor.compareTo(1f) == 0) {
      activity.viewModel.setHeaderExpanded(false)
    }
  }
}
