package app.dialogs

import android.os.Bundle
import app.analytics2.Analytics
import app.auth.token.LogoutMethod
import app.einvoice.subscription.ProposalPresenter
import app.einvoice4.ProposalDetailFragment
import nb.features.notification.view.NotificationPermissionRationaleFragment

/**
 * Answer of a confirm dialog ("NbDialog" result); [kind] picks the dialog and the type [target] is
 * cast to. Only a confirmed dialog ("dialog_ok") does anything.
 */
class DialogResultDispatcher(@JvmField val kind: Int, @JvmField val target: Any) : DialogResultListener {

    override fun onResult(bundle: Bundle, requestKey: String) {
        if (!bundle.getBoolean("dialog_ok", false)) return
        when (kind) {
            // Leaving the notification permission step of onboarding logs out: the logout is
            // tracked as the notification consent step's does, then the host leaves onboarding.
            1 -> {
                Analytics.tracker.sendLogout(LogoutMethod.USER_ONBOARDING_NOTIFICATION_CONSENT_BACK_BUTTON)
                (target as NotificationPermissionRationaleFragment).getHostListener()?.onLoaded()
            }
            // The e-invoice proposal's reject confirmation: a confirmed dialog rejects the proposal.
            5 -> ((target as ProposalDetailFragment).presenter as ProposalPresenter).rejectProposal()
        }
    }
}
