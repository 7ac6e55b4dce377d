/*
 * Packs several unrelated no-argument actions into one function object, choosing the action by
 * caseIndex and casting target to whatever that action needs. Indexes 2 and 6 and the fallback
 * return a value: a FocusListener, the product list call result, or the host activity. Every other
 * index runs a side effect and returns Unit. Any index outside 0 to 7 falls to the else branch and
 * needs a BaseFragment target.
 */
package app.cydalia.internal

import app.actions.ActionCallback
import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import app.dialogs.DialogResultDispatcher as DialogResultListener
import app.einvoice4.ProposalDetailFragment
import app.focus.FocusListener
import app.focus.PersonalCodeSetupFragment
import fragment.BaseFragment
import app.auth.token.LogoutMethod
import app.auth.token.LogoutReason
import faq.model.common.uitoolkit.NbDialogFragment
import faq.model.common.uitoolkit.NbUiToolkitActivity
import faq.model.common.uitoolkit.R
import nb.features.agreements.view.UpgradeAgreementFragment
import nb.features.home.view.HomeScreenFragment
import app.tink.TinkRepository2

class CaseFunction0(
    val caseIndex: Int,
    val target: Any?
) : () -> Any? {

    override fun invoke(): Any? {
        val self = target
        when (caseIndex) {
            0 -> {
                val self = self as ActionCallback
                self.invoke()
            }
            1 -> {
                val self = self as Function0<Unit>
                self.invoke()
            }
            2 -> {
                // Each invoke returns a new FocusListener with variant 0, not a shared instance.
                return FocusListener(self as PersonalCodeSetupFragment, 0)
            }
            3 -> {
                Analytics.trackEvent("log-out-and-decide-later")
                val self = self as UpgradeAgreementFragment
                val logoutRepresentative = self.getActivityViewModel()
                val id2 = LogoutReason.USER
                // The analytics event is sent first, and then the user is logged out with the
                // agreement-upgrade method and the USER reason.
                logoutRepresentative.logout(LogoutMethod.USER_AGREEMENT_UPGRADE_LOGOUT, id2)
            }
            4 -> {
                val value5 = "Proposed-Detail-Reject"
                Analytics.trackInteraction(value5, InteractionEvent.ComponentType.BUTTON, null)
                val self = self as ProposalDetailFragment
                val id = R.string.Einvoice_reject_confirmation_header
                val value2 = R.string.Einvoice_reject_confirmation_description
                val id2 = R.string.G_Confirm
                val id3 = R.string.G_Cancel
                // The confirm/cancel dialog is shown first and its answer is then listened for
                // under "NbDialog", with the fragment as lifecycle owner, so
                // DialogResultListener(5, self) gets the answer only while the fragment is alive.
                NbDialogFragment.show(self, id, value2, id2, id3)
                self.getParentFragmentManager().setFragmentResultListener("NbDialog", self, DialogResultListener(5, self))
            }
            5 -> {
                val self = self as NbUiToolkitActivity
                self.onBackPressed()
            }
            6 -> {
                val self = self as TinkRepository2
                // Whatever listProducts returns for the repository's productsKey is passed back as
                // it is, without awaiting or unwrapping it.
                val result = self.tinkApi.listProducts(self.productsKey)
                return result
            }
            7 -> {
                val self = self as HomeScreenFragment
                val value = self.getActivity()
                if (value != null) {
                    // A fragment with no activity attached skips the menu refresh.
                    value.invalidateOptionsMenu()
                }
            }
            else -> {
                val self = self as BaseFragment
                return self.requireActivity()
            }
        }
        return Unit
    }
}
