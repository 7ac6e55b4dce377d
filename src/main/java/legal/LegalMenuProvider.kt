package legal

import app.menu2.MenuItem2
import E8.b_2
import F8.i_2
import F8.n_2
import S8.w_2
import app.flow2.ScreenFactory
import app.flow2.SearchOptionWithAction
import app.legal.menu.MenuItemBuilder
import app.ui6.ResourceStringProvider
import c9.a_2
import nb.common.config.AppVariant

class LegalMenuProvider(
    val variant: AppVariant,
    val legalMenuListItems: MenuItemBuilder
) : ScreenFactory {

    override fun create(stringProvider: ResourceStringProvider): n_2<List<SearchOptionWithAction>> =
        // This variant shows an empty legal menu.
        if (variant.variantType() == 1) {
            n_2.i(emptyList<SearchOptionWithAction>())
        } else {
            stringProvider.run {
                // Built on each create call from this provider's strings. Two titles resolving to
                // the same text keep the later tag.
                val labelsByTitle = LinkedHashMap<String, String>()
                TITLE_TEXT_MAP.forEach { (titleRes, tagName) ->
                    labelsByTitle[getString(titleRes)] = tagName
                }

                // Runs inside stringProvider.run, so buildMenuItems receives the same provider
                // used for the tag keys.
                // The builder lists MenuItem2 rows only.
                i_2.p(legalMenuListItems.buildMenuItems(this) as List<MenuItem2>)
                    .k(ActiveItemFilter)
                    .r(LegalMenuItemMapper(labelsByTitle))
                    .B()
                    .n(a_2.b)
                    .let { w_2(it, b_2.a()) }
            }
        }
}
