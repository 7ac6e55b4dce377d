/*
 * Shows one SelectableAgreementItem as a row in an NccDoubleTextItem. initViews stores the item
 * view in a lateinit field, so it must run before bind. bind sets the checked or unchecked icon
 * and the three texts, then builds a single spoken description for the whole row.
 */
package agreements

import adapter.ViewHolderBase
import android.view.View
import app.concurrent.AppUtils
import com.cydalia.ncc.NccDoubleTextItem
import com.cydalia.ncc.R

class AgreementViewHolder : ViewHolderBase<Any?>() {
    private lateinit var doubleTextItem: NccDoubleTextItem

    override fun initViews() {
        doubleTextItem = itemView as NccDoubleTextItem
    }

    override fun bind(item: Any?) {
        // The cast throws ClassCastException when the item is null or of any other type.
        val selectableItem = item as SelectableAgreementItem
        doubleTextItem.apply {
            val iconRes =
                if (selectableItem.agreement.isSelected) {
                    R.drawable.ncc_select_checked
                } else {
                    R.drawable.ncc_select_unchecked
                }
            setIconItem(iconRes)
            val primaryDisplayName = selectableItem.primaryDisplayName
            setPrimaryText(primaryDisplayName)
            val secondaryDisplayName = selectableItem.secondaryDisplayName
            setSecondaryText(secondaryDisplayName)
            val tertiaryDisplayName = selectableItem.tertiaryDisplayName
            setInfoText(tertiaryDisplayName)

            // If the tertiary name is blank, the description uses only two parts. For example,
            // "A", "B" and "" give "A, " followed by "B" after AppUtils.addNonBreakingSpaces.
            val description =
                if (tertiaryDisplayName.isNotBlank()) {
                    "$primaryDisplayName, $secondaryDisplayName, " +
                        AppUtils.addNonBreakingSpaces(tertiaryDisplayName)
                } else {
                    "$primaryDisplayName, " + AppUtils.addNonBreakingSpaces(secondaryDisplayName)
                }

            contentDescription = description
            // The top and bottom texts are excluded from accessibility so a screen reader reads
            // the row once, through its combined contentDescription.
            getTopTextItem().importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
            getBottomTextItem()?.importantForAccessibility =
                View.IMPORTANT_FOR_ACCESSIBILITY_NO
        }
    }
}
