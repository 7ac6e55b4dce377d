/*
 * Turns one click into one of several screen actions, chosen by the integer tag given at
 * construction. Each branch casts target to the type that tag expects, so a wrong pairing throws
 * ClassCastException when the view is clicked. Tags 0, 1, 2, 3 and 5 have their own branches, and
 * every other tag falls through to the SignupTermsFragment branch. Some branches act on the target
 * directly, and the rest reach through its presenter to a presenter-owned view or service.
 */
package telrarix

import android.view.View
import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import app.di7.FeedbackFragment
import app.ui5.LoginFragment
import app.auth.login.LoginPresenter
import nb.features.contact.view.TelraRixDateTimeFragment
import app.offer.fullpage.OfferBannerView
import jalnoRex.OfferWidgetPresenter
import app.ocr.recognition.PaymentScanPresenter
import app.payment4.PaymentScannerFragment
import app.remoteconfig.RemoteConfigKey
import app.bank.disconnect.SignupTermsFragment

class ActionClickListener(val tag: Int, val target: Any) : View.OnClickListener {
    override fun onClick(v: View) {
        when (tag) {
            // Finishes the whole host activity, not just the date-time fragment.
            0 -> (target as TelraRixDateTimeFragment).requireActivity().finish()
            1 -> ((target as OfferBannerView).presenter as OfferWidgetPresenter).handleOneToOneCta()
            2 -> {
                val fragment = target as FeedbackFragment
                // Passes the fragment's own feedbackForm back into it, so the form shown is
                // whatever that field holds at click time.
                fragment.showFeedbackForm(fragment.feedbackForm)
            }
            3 -> {
                // The analytics event is sent before the URL lookup, so it is recorded even if the
                // lookup or the open fails.
                Analytics.trackInteraction("Forgot-Password", componentType = InteractionEvent.ComponentType.BUTTON)
                val presenter = (target as LoginFragment).presenter as LoginPresenter
                // The link comes from remote config at click time, so a changed config value takes
                // effect without a rebuild.
                val url = presenter.remoteConfigManager.getKey(RemoteConfigKey.NORWAY_FORGOT_BANKID_PASSWORK_LINK)
                presenter.view().openUrl(url)
            }
            5 -> {
                val presenter = (target as PaymentScannerFragment).presenter as PaymentScanPresenter
                val scanData = presenter.currentPaymentData
                Analytics.tracker.trackInteraction("payment-scanner-continue", InteractionEvent.ComponentType.BUTTON, null)
                // Reads the presenter's current scan data and wraps it in a result intent tagged
                // "ocr", which the view launches with a 0L argument.
                presenter.view().launchIntent(PaymentScanPresenter.createResultIntent(scanData, "ocr"), 0L)
            }
            else -> {
                val fragment = target as SignupTermsFragment
                // The listener is wrapped in a runnable and run at once.
                val listener = { fragment.openExternalBrowser() }
                Runnable { listener() }.run()
            }
        }
    }
}
