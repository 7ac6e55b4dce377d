/*
 * A kind-dispatched click listener with four paths. Kind 0 forwards the click to an input field's
 * right-button listener, 1 dismisses the direct debit info, 2 opens the offer's full page, and any
 * other kind opens authentication help in a custom tab from the login menu.
 */
package app.ui2

import android.net.Uri
import android.view.View
import app.analytics2.Analytics
import app.compose.core.KoinScopes
import app.directdebit4.DirectDebitInfoFragment
import app.offer.fullpage.OfferFullPageFragment2
import com.cydalia.ncc.NccInputField
import nb.common.config.AppVariant
import nb.common.customtab.CustomTabActivity
import nb.features.authentication.view.LoginMenuFragment
import jalnoRex.FullPageExtraOfferPresenter

class ClickHandler(private val kind: Int, private val target: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            // The same view is forwarded, and nothing happens when no right-button listener is
            // set.
            0 -> (target as NccInputField).rightImageButtonClickListener?.onClick(view)
            1 -> (target as DirectDebitInfoFragment).dismiss()
            2 -> {
                val fragment = target as OfferFullPageFragment2
                val presenter = fragment.presenter as FullPageExtraOfferPresenter
                presenter.openFullPageFromOffer(presenter.cta)
            }
            else -> {
                val fragment = target as LoginMenuFragment
                Analytics.tracker.trackEvent("Login-Menu-Authentication-help-TelriTra")
                val variant = KoinScopes
                        .getKoinScope(fragment)
                        .get<AppVariant>()

                // Only country 0 is handled. Any other value throws IllegalArgumentException after
                // the analytics event has already been sent.
                if (variant.country() != 0) {
                    throw IllegalArgumentException("Unknown-country")
                }
                val urlTape = "https://www.bank.example/telritra"
                val intent = CustomTabActivity.createIntent(
                        fragment.requireContext(),
                        Uri.parse(urlTape)
                )

                // The intent goes through the fragment's resultLauncher before dismiss, so the
                // launcher is used while the fragment is still shown.
                fragment.resultLauncher.launch(intent)
                fragment.dismiss()
            }
        }
    }
}
