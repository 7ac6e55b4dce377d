/*
 * Holds what one home-screen widget group renders: its type, primary views, views grouped per
 * Address section, an optional extra fragment and header and footer texts.
 */
package app.home.content

import app.home.ui.CardIavHomeFragment
import nb.features.home.view.HomeScreenEditView

data class HomeScreenGroupData(
        val widgetGroupType: ProductType,
        var primaryContent: List<HomeScreenEditView> = emptyList(),
        var sectionedContent: Map<Address, List<HomeScreenEditView>> = mutableMapOf(),
        val additionalContent: CardIavHomeFragment? = null,
        val title: CharSequence? = null,
        val subtitle: String? = null,
        val footer: CharSequence? = null,
        val shouldUseWidgetGroupCollapsedDefaultState: Boolean = false
)
