/*
 * Builds one guidance tip: a text popup pointing up or down at the anchor, plus a full-window
 * tap-target overlay around it. Closing the popup runs an action that hides the tip through the
 * presenter and then calls the caller's onDismiss. The popup is handed to the presenter, and the
 * overlay's dismiss is exposed as the controller's currentPrompt.
 */
package app.guidance

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import app.account.DispatchedAction
import app.ui2.ActionLayoutListener
import app.ui2.CacheEntry
import app.ui.touch.PromptHandle
import com.getkeepsafe.taptargetview.TapTarget
import com.getkeepsafe.taptargetview.TapTargetView
import com.cydalia.ncc.GuidanceTipPopup
import com.cydalia.ncc.R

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
    val action = DispatchedAction {
      guidance.hide()
      onDismiss?.invoke()
    }
    // An anchor that is not laid out yet gets a layout listener, which shows the popup later with
    // the same arguments.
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
    // Stored even before the popup is on screen, so a hide in the meantime still finds it.
    guidance.popup = popup

    val guidanceController = guidance.guidanceUtil
    // The tip text is in the popup, so the target itself carries an empty title.
    val requestBuilder = TapTarget.forView(anchorView, "")
      .outerCircleColor(R.color.ncc_black)
      .drawShadow(true)
      .outerCircleAlpha(0f)
      .cancelable(false)
      .tintTarget(false)
      .transparentTarget(true)
    // A tap on the target is forwarded as a click to the anchor, so the underlying view still
    // reacts.
    val onTargetClick: () -> Unit = { anchorView.performClick() }
    val listener = GuidanceDialogListener(guidanceController, onTargetClick)
    // Overlay covers the whole window, bounded by the content view
    val decorView = activity.window.decorView as ViewGroup
    val params = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    val content = decorView.findViewById<ViewGroup>(android.R.id.content)
    val view = TapTargetView(activity, decorView, content, requestBuilder, listener)
    decorView.addView(view, params)
    // Exposes the overlay's dismiss through the controller, so code holding only the controller
    // can close it.
    guidanceController.currentPrompt = object : PromptHandle {
      override fun dismiss(animated: Boolean) = view.dismiss(animated)
    }
  }
}
