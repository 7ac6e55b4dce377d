/*
 * Handles the continue button: it logs the click with the provider id, then replaces the current
 * screen with a BankDetailsView that carries the fragment's pending arguments.
 */
package app.mellenix.ui

import app.analytics2.Analytics
import faq.model.common.uitoolkit.FragmentTransactions
import app.mellenix.ui2.MelleNixFragment

internal class ContinueClickHandler(private val receiver: MelleNixFragment) : () -> Unit {
    public override operator fun invoke() {
        val providerId = this.receiver.getEnrolViewModel().providerState.value.providerId
        Analytics.trackClick("enrol-click-to-pay-details-continue", label = "provider: ${providerId}")
        val fragment: BankDetailsView = BankDetailsView()
        fragment.setArguments(this.receiver.getPendingArguments())
        FragmentTransactions.replaceFragmentAndCommit(this.receiver.getParentFragmentManager(), fragment)
    }
}
