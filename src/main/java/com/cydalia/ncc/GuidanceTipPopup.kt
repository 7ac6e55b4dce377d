/*
 * Shows a tip text in a popup window that is centered horizontally on an anchor view and placed
 * either above it (CacheEntry.DOWN) or below it, offset by an arrow margin. The content is
 * inflated and measured before the popup is shown, so its natural size can drive the placement. If
 * the content is already laid out, the arrow background is created right away. Otherwise an
 * AnchorLayoutListener added to the content receives the same inputs. Dismissing the popup, for
 * example with its close button, runs the DismissCallback that wraps the given action.
 */
package com.cydalia.ncc

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.PopupWindow
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.account.DispatchedAction
import app.ui.widget.ArrowTooltipDrawable
import app.ui2.AnchorLayoutListener
import app.ui2.CacheEntry
import app.ui2.DismissCallback
import app.ui2.PositionUpdater

class GuidanceTipPopup {

    /**
     * Set only at the end of show, so it stays null until the first call and afterwards holds the
     * most recently shown popup.
     */
    var popupWindow: PopupWindow? = null

    fun show(activity: FragmentActivity, text: String, arrowDirection: CacheEntry, anchorView: View, dismissAction: DispatchedAction) {
        val popup = PopupWindow(activity)
        popup.isOutsideTouchable = true
        popup.isFocusable = true
        popup.width = ViewGroup.LayoutParams.MATCH_PARENT
        popup.height = ViewGroup.LayoutParams.WRAP_CONTENT

        val content = LayoutInflater.from(activity).inflate(R.layout.ncc_guidance_tip, null)
        popup.contentView = content

        popup.contentView.findViewById<TextView>(R.id.ncc_guidance_tip_label).text = text
        // Measures the content, with its text, with no constraints to get its natural size. The
        // positioning below relies on this size before the popup is shown.
        content.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        popup.contentView.findViewById<ImageButton>(R.id.ncc_guidance_tip_close_button).setOnClickListener { popup.dismiss() }
        // The window gets no background of its own; when the content is already laid out, its
        // background becomes the arrow drawable instead.
        popup.setBackgroundDrawable(null)
        popup.setOnDismissListener(DismissCallback(dismissAction))

        val anchorLocation = intArrayOf(0, 0)
        anchorView.getLocationOnScreen(anchorLocation)

        val measuredWidth = popup.contentView.measuredWidth
        val measuredHeight = popup.contentView.measuredHeight

        val arrowMargin = activity.resources.getDimensionPixelSize(R.dimen.ncc_guidance_tip_arrow_margin)

        var arrowPositionX: Float
        // Do everything at once if the view is already laid out
        val contentView = popup.contentView
        if (contentView.isLaidOut && !contentView.isLayoutRequested) {
            val contentLocation = intArrayOf(0, 0)
            contentView.getLocationOnScreen(contentLocation)
            // The arrow sits at the anchor's horizontal center, measured from the content's left
            // edge: an anchor at x 100 with width 60 and content at x 0 gives 100 + 30 - 0 = 130.
            arrowPositionX = (anchorLocation[0] + (anchorView.width / 2.0f) - contentLocation[0])

            val arrowDrawable = ArrowTooltipDrawable(activity, arrowDirection, arrowPositionX, PositionUpdater(arrowDirection, popup, anchorLocation, measuredWidth, anchorView, arrowMargin))
            contentView.background = arrowDrawable
        } else {
            // Wait until the view is laid out
            contentView.addOnLayoutChangeListener(AnchorLayoutListener(activity, arrowDirection, anchorLocation, anchorView, popup, measuredWidth, arrowMargin))
        }
        if (arrowDirection == CacheEntry.DOWN) {
            // X centers the measured content on the anchor: anchor x 100, width 60 and content
            // width 300 give 100 - 120 = -20. Y puts the content's bottom arrowMargin pixels above
            // the anchor's top.
            popup.showAtLocation(anchorView, Gravity.START or Gravity.TOP, anchorLocation[0] - ((measuredWidth - anchorView.width) / 2), anchorLocation[1] - measuredHeight - arrowMargin)
        } else {
            // Uses the same horizontal centering, while Y starts arrowMargin pixels below the
            // anchor's bottom edge.
            popup.showAtLocation(anchorView, Gravity.START or Gravity.TOP, anchorLocation[0] - (measuredWidth - anchorView.width) / 2, anchorLocation[1] + anchorView.height + arrowMargin)
        }
        popupWindow = popup
    }
}
