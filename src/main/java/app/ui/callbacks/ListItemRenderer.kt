package app.ui.callbacks

import android.content.Context
import androidx.compose.foundation.layout.f_2
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import cards.CardRow
import composition.UiComposer
import labels.LabelJoiner
import listui.ListDivider
import listui.ListRow
import listui.ListRowType
import material.TextComponents
import modifiers.UiModifier
import faq.model.common.uitoolkit.R
import resources.StringResources
import sections.SectionHeader
import semantics.SemanticsModifiers
import spacers.SectionGap
import textstyle.TextStyling
import compose.theme.AppColors
import theme.AppDimens
import compose.theme.AppTypography
import util.ContextStrings

/**
 * Renders items[index]. allItems is read only to inspect the following entry, which decides
 * whether a divider or section gap follows.
 */
class ListItemRenderer(val items: ArrayList<Any?>, val onItemClick: (Any?) -> Unit, val allItems: ArrayList<Any?>) : (Any?, Int, UiComposer, Int) -> Unit {
    override fun invoke(scope: Any?, index: Int, composer: UiComposer, changed: Int) {
        // Change flags for the item scope and the index
        var dirty: Int
        // Bits 6 carry the scope's change state; when the caller leaves them unset, the composer
        // compares: 4 means changed, 2 means same. Bits 0x30 do the same for index with 32 and 16.
        if ((changed and 6) == 0) {
            dirty = (if (composer.changed(scope)) 4 else 2) or changed
        } else {
            dirty = changed
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.changedInt(index)) 32 else 16)
        }
        // The body is skipped only when dirty masked by 0x93 equals 146: scope same, index same,
        // bit 128 set and bit 1 clear. Otherwise it runs.
        if (composer.shouldExecute(dirty and 1, (dirty and 0x93) != 146)) {
            val item = items[index]
            composer.startGroup(1226254923)
            composer.startGroup(1840670395)
            val isHeader = item is SectionHeader
            val empty = UiComposer.Companion.Empty
            val modifier = UiModifier.Companion
            if (isHeader) {
                composer.startGroup(1849434622)
                var semanticsAction = composer.rememberedValue()
                // The header semantics action is stored once per slot and reused on later passes.
                if (semanticsAction === empty) {
                    semanticsAction = HeaderSemantics
                    composer.updateRememberedValue(semanticsAction)
                }
                val properties = semanticsAction as (Any?) -> Unit
                composer.endGroup()
                val headerModifier = SemanticsModifiers.semantics(modifier, false, properties)
                composer.startGroup(1840675441)
                val header = item as SectionHeader
                val titleRes = header.titleRes
                // A titleRes of 0 means no resource, so title() is used.
                val title = if (titleRes != 0) StringResources.stringResource(titleRes, composer) else header.title()
                composer.endGroup()
                TextComponents.text(
                    title, headerModifier, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                    AppTypography.headerStyle.merge(TextStyling(AppColors.secondaryText(composer))), composer, 0,
                    0, 65532
                )
            }
            composer.endGroup()
            composer.startGroup(1840690694)
            val isCard = item is CardRow
            if (isCard) {
                composer.startGroup(1840694241)
                val card = item as CardRow
                val isHousehold = card.isHousehold
                var label = card.productId
                // Household cards look up a string named from the product id, for example "ABC"
                // gives "Cards_Household_CardDetails_ProductId_ABC". When none exists, the raw
                // productId is shown.
                if (isHousehold) {
                    val context = composer.consume(AndroidCompositionLocals_androidKt.b_5) as Context
                    val key = "Cards_Household_CardDetails_ProductId_" + label
                    val localized = ContextStrings.stringByName(context, key, null)
                    if (localized != null) {
                        label = localized
                    }
                }
                composer.endGroup()
                composer.startGroup(1840706676)
                val isExpired = card.isExpired
                val subtitleText = card.subtitle
                val secondary = if (isExpired) LabelJoiner.join(subtitleText, StringResources.stringResource(R.string.PFM_HH_Expired_Label, composer)) else subtitleText
                composer.endGroup()
                val isSelected = card.isSelected
                val rowType = ListRowType.VIEW_WITH_CHECKBOX
                composer.startGroup(-1633490746)
                val onClick = this.onItemClick
                // The click action is rebuilt only when onItemClick or the card instance changes,
                // so the row otherwise receives the same lambda.
                val invalid = composer.changed(onClick) or composer.changedInstance(item)
                var clickAction = composer.rememberedValue()
                if (invalid || clickAction === empty) {
                    clickAction = ItemClickAction(onClick, item as CardRow)
                    composer.updateRememberedValue(clickAction)
                }
                val action = clickAction as () -> Unit
                composer.endGroup()
                ListRow.render(null, 0L, null, 0L, null, label, 0L, null, secondary, 0L, null, rowType, isSelected, action, composer, 0, 48, 1759)
            }
            composer.endGroup()
            composer.startGroup(1840723441)
            val nextIndex = index + 1
            val all = this.allItems
            // A divider goes only between two consecutive cards, and a gap only where a card is
            // followed by a header. The last item gets neither.
            if (nextIndex < all.size && isCard && all[nextIndex] is CardRow) {
                ListDivider.render(null, 0L, 0.0f, 0.0f, composer, 0, 15)
            }
            composer.endGroup()
            composer.startGroup(1840730766)
            if (nextIndex < all.size && isCard && all[nextIndex] is SectionHeader) {
                SectionGap.render(composer, f_2.e(modifier, AppDimens.sectionSpacing))
            }
            composer.endGroup()
            composer.endGroup()
        } else {
            composer.skipToGroupEnd()
        }
    }
}
