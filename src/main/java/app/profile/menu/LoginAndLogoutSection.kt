package app.profile.menu

import app.flow2.SearchOptionWithAction
import app.flow2.StepFactory
import app.menu2.MenuItem2
import app.profile.SwitchableAction
import app.settings.SettingsMenuFactory
import app.ui6.ResourceStringProvider

/**
 * Creates the login and logout section by building settings menu items and returning them
 * converted into search options.
 */
internal class LoginAndLogoutSection(
  private val loginAndLogoutListItems: SettingsMenuFactory,
) : StepFactory {

  override fun create(stringProvider: ResourceStringProvider): S8.w_2<List<SearchOptionWithAction>> {
    // buildItems is called with false and its result is cast to List<MenuItem2>; the chain is
    // given ItemHasBodyPredicate, and its lambda converts each item with SwitchableAction(4, this,
    // stringProvider).
    val menuItems = F8.i_2.p(loginAndLogoutListItems.buildItems(false, stringProvider) as List<MenuItem2>)
      .k(ItemHasBodyPredicate)
      .r { item -> SwitchableAction(4, this, stringProvider).apply(item) as SearchOptionWithAction }
      .B()
      .n(c9.a_2.b)
    return S8.w_2(menuItems, E8.b_2.a())
  }
}
