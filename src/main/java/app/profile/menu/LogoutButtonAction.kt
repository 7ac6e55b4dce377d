package app.profile.menu

import androidx.fragment.app.Fragment
import app.auth.token.LogoutMethod
import app.common.bus.RxBus
import app.di.ServiceLocator
import app.ui.util.MethodRequest

/**
 * Starts a user logout by posting a MethodRequest with USER_LOGOUT_BUTTON on the RxBus from
 * ServiceLocator; every invoke argument is ignored.
 */
internal class LogoutButtonAction : MenuItemUseCase {

  override fun invoke(
    act: androidx.fragment.app.FragmentActivity,
    menuFragment: Fragment,
    disposables: G8.a_2,
    authenticatedMode: Boolean,
  ) = ServiceLocator.get(RxBus::class.java).post(MethodRequest(LogoutMethod.USER_LOGOUT_BUTTON))
}
