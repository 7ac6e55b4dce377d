package app.profile.menu

import androidx.fragment.app.Fragment
import app.ui6.FragmentType

/**
 * Asks the navigator to open the profile consent selection fragment, forwarding authenticatedMode;
 * the other arguments are not read.
 */
internal class ProfileConsentSelectionAction(
  private val navigator: ProfileTabMenuNavigator,
) : MenuItemUseCase {

  override fun invoke(
    act: androidx.fragment.app.FragmentActivity,
    menuFragment: Fragment,
    disposables: G8.a_2,
    authenticatedMode: Boolean,
  ) = navigator.openScreen(act, FragmentType.PROFILE_CONSENT_SELECTION_FRAGMENT, authenticatedMode)
}
