package app.ui.callbacks2

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener
import app.auth.token.LogoutMethod
import app.auth.token.LogoutReason
import app.einvoice.subscription.SubscriptionSetupPresenter
import app.einvoice4.AutoPaymentDetailsFragment
import koinscope.getKoinScope
import nb.features.legal.onboarding.view.ObderixAgreementFragment
import session.SessionManager

/**
 * Shared answer of the confirm dialogs ("NbDialog" results); [kind] picks the dialog and the type
 * [target] is cast to. Only a confirmed dialog ("dialog_ok") does anything.
 */
class ListenerAdapter(@JvmField val kind: Int, @JvmField val target: Any) : FragmentResultListener {

    override fun onFragmentResult(requestKey: String, result: Bundle) {
        if (!result.getBoolean("dialog_ok", false)) return
        when (kind) {
            // Leaving the agreement screen logs the user out.
            1 -> (target as ObderixAgreementFragment).getKoinScope().get<SessionManager>()
                .logout(LogoutMethod.USER_AGREEMENT_UPGRADE_LOGOUT, LogoutReason.USER)

            // The automatic payment is cancelled; the cancel order goes to signing.
            4 -> ((target as AutoPaymentDetailsFragment).presenter as SubscriptionSetupPresenter).deleteAutoPayment()
        }
    }
}
