/*
 * Routes clicks from several screens through one listener class: the type constant picks the
 * branch, and target is cast to the owner that branch needs. If a type does not match its target's
 * class, the cast throws ClassCastException at click time. The four named types serve a start
 * card, an input field's right-hand button, a full-page offer and the login menu's help entry. Any
 * other value opens the online meeting screen from its background service.
 */
package app.listeners2

import android.content.Intent
import android.net.Uri
import android.view.View
import app.analytics2.Analytics
import app.compose.core.KoinScopes
import app.login2.HelpUrlProvider
import app.offer.fullpage.OfferFullPageFragment2
import com.cydalia.ncc.NccInputField
import nb.common.config.AppVariant
import nb.common.customtab.CustomTabActivity
import nb.features.authentication.view.LoginMenuFragment
import nb.features.welleza.ui.start.StartStepFragment
import nb.features.onlinemeeting.OnlineMeetingActivity
import nb.features.onlinemeeting.OnlineMeetingBackgroundService
import jalnoRex.FullPageExtraOfferPresenter

// One listener shared by several screens; `type` selects the action and `target` is the owner it acts on
class DispatchingClickListener(
    private val type: Int,
    private val target: Any
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (type) {
            TYPE_CARD -> {
                val fragment = target as StartStepFragment
                val startState = fragment.viewModel.value.startState
                startState.setValue(true)
            }

            TYPE_NCC_INPUT_FIELD -> {
                val inputField = target as NccInputField
                // Passes the clicked view on to the field's own right-button listener. When none
                // is set, the click does nothing.
                inputField.rightTextButtonClickListener?.onClick(view)
            }
            TYPE_FULL_PAGE -> {
                val fragment = target as OfferFullPageFragment2

                // This also casts the fragment's presenter, so the branch works only with a
                // FullPageExtraOfferPresenter and throws with any other presenter.
                val presenter = fragment.presenter as FullPageExtraOfferPresenter

                presenter.openFullPageFromOffer(presenter.cta)
            }
            TYPE_LOGIN_MENU -> {
                val fragment = target as LoginMenuFragment

                // The analytics event is sent before the help page opens.
                Analytics.tracker.trackEvent("Login-Menu-Authentication-Help")

                // AppVariant comes from the fragment's Koin scope and decides which help URL is
                // used.
                val appVariant = KoinScopes.scopeOf(fragment).get<AppVariant>()
                val url = HelpUrlProvider.getHelpUrl(appVariant)
                val context = fragment.requireContext()
                val result = Uri.parse(url)

                // Opens the help page in a custom tab
                val intent = CustomTabActivity.createIntent(context, result)
                fragment.resultLauncher.launch(intent)
                // The menu is dismissed only after the intent has been handed to resultLauncher.
                fragment.dismiss()
            }
            else -> {
                // Every type other than 0 to 3 lands here, for example 4, so target must be an
                // OnlineMeetingBackgroundService.
                val context = target as OnlineMeetingBackgroundService
                val i = Intent(context.applicationContext, OnlineMeetingActivity::class.java)
                i.putExtra("EXTRA_MEETING_ONGOING", true)
                // Starting an activity from a service context needs FLAG_ACTIVITY_NEW_TASK, since
                // there is no activity task to join.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(i)
            }
        }
    }

    /**
     * Only 0 to 3 are named. The service branch has no constant and is reached by any other value.
     */
    companion object {
        const val TYPE_CARD: Int = 0x0
        const val TYPE_NCC_INPUT_FIELD: Int = 0x1
        const val TYPE_FULL_PAGE: Int = 0x2
        const val TYPE_LOGIN_MENU: Int = 0x3
    }
}
