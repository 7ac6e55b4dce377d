/*
 * Shows one guidance tip at a time next to an anchor view and tears it down, and clears stored
 * guidance counters on a reset event. show always hides the current tip, then defers a
 * ShowTipRunnable until the anchor is laid out. That runnable stores its popup in the popup field,
 * which hide later dismisses and clears.
 */
package app.guidance

import android.view.View
import androidx.core.view.doOnLayout
import androidx.fragment.app.FragmentActivity
import app.analytics.GuidanceAnalytics
import app.common.bus.RxBus
import app.common.bus.Subscribe
import app.events.ResetGuidanceEvent
import app.guidance.model.GuidanceType
import com.cydalia.ncc.GuidanceTipPopup
import java.util.EnumSet
import nb.common.config.AppVariant
import nb.features.guidance.GuidanceController

class GuidancePresenter(
  val guidanceUtil: GuidanceController,
  rxBus: RxBus,
  private val variant: AppVariant
) : GuidanceAnalytics {

  init {
    rxBus.register(this)
  }

  var popup: GuidanceTipPopup? = null

  override fun show(
    activity: FragmentActivity,
    text: String,
    arrowDown: Boolean,
    anchorView: View,
    onDismiss: (() -> Unit)?
  ) {
    hide()
    val runnable = ShowTipRunnable(
      anchorView, this, activity, text, arrowDown, onDismiss
    )
    // The tip is shown once the anchor is laid out (at once when it already is).
    anchorView.doOnLayout { runnable.run() }
  }

  override fun hide() {
    popup?.apply {
      popupWindow?.apply {
        // The dismiss listener is cleared first, so no listener runs for this programmatic close.
        this.setOnDismissListener(null)
        this.dismiss()
      }
      popupWindow = null
      // Removes the highlight overlay of the tip at once.
      guidanceUtil.dismiss()
    }
    popup = null
  }

  @Subscribe(sticky = true)
  fun resetGuidance(event: ResetGuidanceEvent) {
    EnumSet.of(
      GuidanceType.HOMESCREEN_GUIDANCE,
      GuidanceType.INSIGHTS_TAB_GUIDANCE,
      GuidanceType.INSIGHTS_SETTINGS_GUIDANCE
    ).forEach { type ->
      with(guidanceUtil.guidanceCounter.sharedPreferences.edit()) {
        // Keys are the lowercase enum names that GuidanceStore writes, e.g. HOMESCREEN_GUIDANCE
        // becomes "homescreen_guidance"; counters of other types are kept.
        remove(type.name.lowercase())
        apply()
      }
    }
  }
}
