package app.guidance

import Iq.e_2
import Iq.i_2
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import app.account.DispatchedAction
import app.ui2.ActionLayoutListener
import app.ui2.CacheEntry
import com.cydalia.ncc.GuidanceTipPopup
import com.cydalia.ncc.R

/**
 * Shows the tip popup at anchorView and adds an overlay to the window. Both are registered on the
 * presenter so hide() can remove them.
 */
class ShowTipRunnable(
  private val anchorView: View,
  private val guidance: GuidancePresenter,
  private val activity: FragmentActivity,
  private val text: String,
  private val arrowDown: Boolean,
  private val onDismiss: (() -> Unit)?
) : Runnable {

  override fun run() {
    val popup = GuidanceTipPopup()

    val direction = if (arrowDown) CacheEntry.DOWN else CacheEntry.UP
    // Dismissing the tip hides all guidance first, then runs the caller's onDismiss.
    val action = DispatchedAction {
      guidance.hide()
      onDismiss?.invoke()
    }
    // An anchor that has not been laid out has no size or position yet, so showing waits for a
    // layout change.
    if (anchorView.isLaidOut) {
      popup.show(activity, text, direction, anchorView, action)
    } else {
      anchorView.addOnLayoutChangeListener(
        ActionLayoutListener(
          popup, activity, text, direction,
          anchorView, action
        )
      )
    }
    guidance.popup = popup

    val guidanceController = guidance.guidanceUtil
    val requestBuilder = i_2(anchorView).apply {
      d = R.color.ncc_black
      e = true
      a = 0f
      f = false
      g = false
      h = true
    }
    // A click on the highlighted target is passed to the anchor's own click handling.
    val onTargetClick: () -> Unit = { anchorView.performClick() }
    val listener = GuidanceDialogListener(guidanceController, onTargetClick)
    // Overlay covers the whole window, bounded by the content view
    val decorView = activity.window.decorView as ViewGroup
    val params = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    val content = decorView.findViewById<ViewGroup>(android.R.id.content)
    val view = e_2(activity, decorView, content, requestBuilder, listener)
    decorView.addView(view, params)
    guidanceController.overlay = view
  }
}
