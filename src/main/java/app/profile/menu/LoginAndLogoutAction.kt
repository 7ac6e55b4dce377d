package app.profile.menu

import androidx.fragment.app.Fragment
import app.ui6.FragmentType

/**
 * Opens the login and logout fragment through the navigator, forwarding authenticatedMode; the
 * remaining arguments stay unused.
 */
internal class LoginAndLogoutAction(
  private val navigator: ProfileTabMenuNavigator,
) : MenuItemUseCase {

  override fun invoke(
    act: androidx.fragment.app.FragmentActivity,
    menuFragment: Fragment,
    disposables: G8.a_2,
    authenticatedMode: Boolean,
  ) = navigator.openScreen(act, FragmentType.LOGIN_AND_LOGOUT_FRAGMENT, authenticatedMode)
}
