package app.profile.menu

import androidx.fragment.app.Fragment
import app.ui6.FragmentType

/**
 * Opens the language settings screen through the navigator with the given authenticatedMode; the
 * fragment and disposables arguments are not used.
 */
internal class LanguageSettingsAction(
  private val navigator: ProfileTabMenuNavigator,
) : MenuItemUseCase {

  override fun invoke(
    act: androidx.fragment.app.FragmentActivity,
    menuFragment: Fragment,
    disposables: G8.a_2,
    authenticatedMode: Boolean,
  ) = navigator.openScreen(act, FragmentType.LANGUAGE_SETTINGS_ACTIVITY, authenticatedMode)
}
