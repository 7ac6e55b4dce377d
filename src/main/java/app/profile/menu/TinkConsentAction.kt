/*
 * Opens the consent fragment with an empty Bundle in authenticated mode; otherwise it removes that
 * fragment, found by its FragmentType tag.
 */
package app.profile.menu

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.ui6.FragmentType
import faq.model.common.uitoolkit.FragmentTransactions

internal class TinkConsentAction(
  private val navigator: ProfileTabMenuNavigator,
) : MenuItemUseCase {

  override fun invoke(
    act: androidx.fragment.app.FragmentActivity,
    menuFragment: Fragment,
    disposables: G8.a_2,
    authenticatedMode: Boolean,
  ) {
    if (authenticatedMode) {
      navigator.openFragment(act, FragmentType.TINK_CONSENT_FRAGMENT, Bundle())
    } else {
      // Removal uses the activity's support fragment manager, not the one belonging to
      // menuFragment.
      val fragmentManager = act.supportFragmentManager
      FragmentTransactions.removeFragment(fragmentManager, FragmentType.TINK_CONSENT_FRAGMENT.tag())
    }
  }
}
