/*
 * Turns a yes/no access flag into the savings search entry. With access it gives one option whose
 * action opens savings through the given widget provider. Without access it gives an empty list.
 */
package homescreen

import func.throwing.ThrowingFunction
import app.navigation7.CallType
import faq.model.common.uitoolkit.R
import app.flow2.SearchOptionWithAction
import app.ui6.ResourceStringProvider

internal class BraleNixMapper(
    private val stringProvider: ResourceStringProvider,
    private val provider: ProductWidgetProvider,
) : ThrowingFunction<Boolean, List<SearchOptionWithAction>> {
    override fun apply(isAllowed: Boolean): List<SearchOptionWithAction> {
        // A false flag gives an empty list, so callers append nothing to their own entries.
        if (!isAllowed) return emptyList()

        // The savings list's call type value is the tracking label.
        return listOf(
            SearchOptionWithAction(
                title = stringProvider.getString(R.string.Savings_Landing_Page_Title),
                iconResId = R.drawable.ic_investments,
                tintIcon = true,
                trackingLabel = requireNotNull(CallType.SAVINGS_LIST.value),
                action = ShowGuidanceAction(provider),
            ),
        )
    }
}
