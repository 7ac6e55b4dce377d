/*
 * Binds a SharedAccountProductViewData to an NccDoubleTextItem found inside a LinearLayout item
 * view. initViews finds the item, wraps it in binding and makes the whole item one screen-reader
 * stop. bind then sets the label, the optional shared-account text, the info text with its expiry
 * marker and the included state.
 */
package insights

import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.core.view.descendants
import app.accessibility2.AccessibilityTextUtils
import adapter.ViewHolderBase
import android.text.SpannableStringBuilder
import android.view.View
import android.widget.LinearLayout
import com.cydalia.ncc.NccDoubleTextItem
import app.common.features.FeatureFlags
import app.ui.binding.DoubleTextItemBinding
import app.insights.model.SharedAccountProductViewData
import faq.model.common.uitoolkit.R
import nb.features.pfm.R as PfmResources
import app.ui.util.getStringOrDefault
import org.koin.java.KoinJavaComponent
import androidx.viewbinding.ViewBindings

class ProductSelectorHolder : ViewHolderBase<Any>() {

    /**
     * Filled by initViews; bind reads it and so needs initViews to have run first.
     */
    lateinit var binding: DoubleTextItemBinding

    override fun bind(item: Any) {
        item as SharedAccountProductViewData

        // Only items whose primaryLabel is a product code look up a localized label keyed by it,
        // with primaryLabel itself passed as the fallback.
        val label = if (item.checkProductCode) {
            itemView.context.getStringOrDefault(
                "Cards_Household_CardDetails_ProductId_${item.primaryLabel}",
                item.primaryLabel
            )
        } else {
            item.primaryLabel
        }

        // Closed products get the expired label appended directly after the verbatim secondary
        // text, which shows as info text.
        val secondary: CharSequence = if (item.isClosed) {
            val closedText = itemView.context.getString(R.string.PFM_HH_Expired_Label)
            SpannableStringBuilder(AccessibilityTextUtils.toVerbatimText(item.secondaryLabel))
                .append(closedText)
        } else {
            AccessibilityTextUtils.toVerbatimText(item.secondaryLabel)
        }

        with(binding.item) {
            // No checked listener is attached while the included state is restored below.
            setSwitchOnCheckedListener(null)
            setPrimaryOnTop(false)
            // Only shared accounts show a secondary line; null clears text left from a previous
            // bind.
            setSecondaryText(
                if (item.isSharedAccount) {
                    context.getString(R.string.PFM_HH_SharedAccount)
                } else {
                    null
                }
            )
            setPrimaryText(label)
            setInfoText(secondary)
            // The checked state follows isIncluded here, and isSharedAccount only decides the
            // secondary text.
            setItemChecked(item.isIncluded)

            // Describes the double-tap action for screen readers
            ViewCompat.replaceAccessibilityAction(
                this,
                AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK,
                context.getString(
                    if (item.isIncluded) {
                        R.string.G_DoubleTapToDeselect_Accessibility_Label
                    } else {
                        R.string.G_DoubleTapToSelect_Accessibility_Label
                    }
                ),
                null
            )
        }
    }

    override fun initViews() {
        KoinJavaComponent.get<FeatureFlags>(FeatureFlags::class.java)

        with(itemView) {
            val view: NccDoubleTextItem = ViewBindings.findChildViewById<NccDoubleTextItem>(this, PfmResources.id.product_selector)
                ?: throw NullPointerException("Missing required view with ID: ${
                    resources.getResourceName(PfmResources.id.product_selector)
                }")

            // Throws ClassCastException unless the item view is a LinearLayout.
            binding = DoubleTextItemBinding(this as LinearLayout, view)
            // Lets screen readers focus the item as a whole
            ViewCompat.setScreenReaderFocusable(view, true)
            // Descendants lose focusability, so focus lands on the item rather than on its inner
            // views.
            recursiveSetFocusable(view, false)
        }
    }

    private fun recursiveSetFocusable(view: NccDoubleTextItem, isFocusable: Boolean) {
        // Depth-first walk over all descendants of the view, without the view itself, so views
        // with children are also changed; the root view passed in is never changed.
        view.descendants.forEach { currentView ->
            currentView.isFocusable = isFocusable
        }
    }
}
