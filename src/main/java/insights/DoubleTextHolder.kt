/*
 * Binds a SharedAccountProductViewData to an NccDoubleTextItem that is itself the item view. The
 * checked state follows isSharedAccount. Because the item view is a single row, the label, the
 * secondary text and the checked state are also joined into one content description for screen
 * readers.
 */
package insights

import A2.Z_2
import app.accessibility2.AccessibilityTextUtils
import adapter.CreatingViewHolder
import android.content.Context
import android.text.SpannableStringBuilder
import android.view.View
import com.cydalia.ncc.NccDoubleTextItem
import app.insights.model.SharedAccountProductViewData
import faq.model.common.uitoolkit.R
import app.ui.util.getStringOrDefault
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat

class DoubleTextHolder : CreatingViewHolder<Any>() {

    /**
     * Reads false while bind is updating the view and true at every other time.
     */
    var isBinding = true

    override fun bind(item: Any) {
        item as SharedAccountProductViewData
        // With checkProductCode, a localized string is looked up under a key built from
        // primaryLabel, with primaryLabel itself as the fallback; "X1" would look up
        // "Cards_Household_CardDetails_ProductId_X1".
        val label = if (item.checkProductCode) {
            itemView.context.getStringOrDefault(
                "Cards_Household_CardDetails_ProductId_${item.primaryLabel}",
                item.primaryLabel
            )
        } else {
            item.primaryLabel
        }

        isBinding = false
        // Closed products get the expired label appended directly after the verbatim secondary
        // text.
        val secondary: CharSequence = if (item.isClosed) {
            val closedText = itemView.context.getString(R.string.PFM_HH_Expired_Label)
            SpannableStringBuilder(AccessibilityTextUtils.toVerbatimText(item.secondaryLabel))
                .append(closedText)
        } else {
            AccessibilityTextUtils.toVerbatimText(item.secondaryLabel)
        }

        val view = itemView as NccDoubleTextItem
        view.setPrimaryText(label)
        view.setSecondaryText(secondary)
        view.setItemChecked(item.isSharedAccount)
        val checked = if (item.isSharedAccount) {
            view.context.getString(R.string.Accessibility_Checkbox_On)
        } else {
            view.context.getString(R.string.Accessibility_Checkbox_Off)
        }
        // Joined with single spaces, for example "label secondary On", where the last word is the
        // localized checkbox state.
        view.contentDescription = "$label $secondary $checked"

        // Describes the double-tap action for screen readers
        Z_2.k(
            view,
            AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK,
            view.context.getString(
                if (item.isSharedAccount) {
                    R.string.G_DoubleTapToDeselect_Accessibility_Label
                } else {
                    R.string.G_DoubleTapToSelect_Accessibility_Label
                }
            ),
            null
        )

        isBinding = true
    }

    override fun createView(context: Context): View {
        return NccDoubleTextItem(context)
    }
}
