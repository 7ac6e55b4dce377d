/*
 * Draws one row of a Compose lazy list, chosen by index from `items`. A SectionHeader becomes a
 * styled text title, and a CardRow becomes a checkbox selection row whose clicks go to
 * onItemClick. After a card row, the following entry in `allItems` decides the spacing: a divider
 * before another card, or a vertical gap before a header. The next-item check reads `allItems`
 * while the row itself comes from `items`, so the two lists must share the same indexes.
 */
package app.ui.callbacks

import android.content.Context
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import adapter.SingleDetail as SectionHeader
import app.insights.model.SharedAccountProductViewData as CardRow
import app.ui.button.SelectionRow
import app.ui.util.getStringOrDefault
import components.SelectionRowType as ListRowType
import faq.model.common.uitoolkit.R
import spacing.Gap
import strings.Labels
import compose.theme.AppColors
import theme.AppDimens
import theme.ListDivider
import compose.theme.AppTypography

/**
 * invoke matches the lazy-list item signature (scope, index, Composer, change flags) and hands all
 * four to `content`.
 */
class ListItemRenderer(val items: ArrayList<Any?>, val onItemClick: (Any?) -> Unit, val allItems: ArrayList<Any?>) : (Any?, Int, Composer, Int) -> Unit {
    /** The row below as a composable lambda (a ComposableLambda at run time), which invoke runs. */
    private val content: @Composable (Any?, Int) -> Unit = { _, index ->
            val item = items[index]
            val isHeader = item is SectionHeader
            val modifier = Modifier
            if (isHeader) {
                val properties = SemanticsConfigurer
                val headerModifier = modifier.semantics(false, properties)
                val header = item as SectionHeader
                val titleRes = header.titleId
                // A titleId of 0 means no string resource, so the header falls back to its own
                // getText().
                val title = if (titleRes != 0) stringResource(titleRes) else header.getText()
                Text(
                    title, headerModifier,
                    style = AppTypography.header.merge(TextStyle(AppColors.secondaryText())),
                )
            }
            val isCard = item is CardRow
            if (isCard) {
                val card = item as CardRow
                val isHousehold = card.isChecked
                var label = card.primaryLabel
                // Household cards try a localized label keyed by the prefix plus primaryLabel.
                // When that lookup returns null, the raw primaryLabel stays.
                if (isHousehold) {
                    val context = LocalContext.current as Context
                    val key = "Cards_Household_CardDetails_ProductId_" + label
                    val localized = context.getStringOrDefault(key, null)
                    if (localized != null) {
                        label = localized
                    }
                }
                val isExpired = card.isClosed
                val subtitleText = card.secondaryLabel
                // For closed cards, the expired label is appended to the secondary text through
                // Labels.withSuffix. Open cards show the secondary text unchanged.
                val secondary = if (isExpired) Labels.withSuffix(subtitleText, stringResource(R.string.PFM_HH_Expired_Label)) else subtitleText
                val isSelected = card.isIncluded
                val rowType = ListRowType.VIEW_WITH_CHECKBOX
                val onClick = this.onItemClick
                @Suppress("UNCHECKED_CAST")
                val clickAction = remember(onClick, item) { ItemClickAction(onClick as Function1<Any?, Unit>, item as CardRow) }
                @Suppress("UNCHECKED_CAST")
                val action = clickAction as () -> Unit
                SelectionRow(subtitle = label, description = secondary, type = rowType, checked = isSelected, onClick = action)
            }
            val nextIndex = index + 1
            val all = this.allItems
            if (nextIndex < all.size && isCard && all[nextIndex] is CardRow) {
                ListDivider()
            }
            if (nextIndex < all.size && isCard && all[nextIndex] is SectionHeader) {
                Gap(modifier.height(AppDimens.sectionSpacing))
            }
    }

    /**
     * Passes the Composer and change flags through unchanged, so `content` composes as part of the
     * caller's composition.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, index: Int, composer: Composer, changed: Int) {
        (content as Function4<Any?, Int, Composer, Int, Unit>).invoke(scope, index, composer, changed)
    }
}
