package app.profile.menu

import androidx.fragment.app.Fragment
import app.ui6.FragmentType

/**
 * Opens the fragment that shows the user id sign-in through the navigator, forwarding
 * authenticatedMode; other arguments go unused.
 */
internal class ShowUserIdSignInAction(
  private val navigator: ProfileTabMenuNavigator,
) : MenuItemUseCase {

  override fun invoke(
    act: androidx.fragment.app.FragmentActivity,
    menuFragment: Fragment,
    disposables: G8.a_2,
    authenticatedMode: Boolean,
  ) = navigator.openScreen(act, FragmentType.SHOW_USER_ID_SIGN_IN_FRAGMENT, authenticatedMode)
}
