/*
 * Routes a view click to one of several actions chosen by the integer kind, casting the stored
 * target to the type that kind expects, so a kind paired with the wrong target fails with
 * ClassCastException only when the view is clicked. Kind 0 runs a callback, 1 opens agreement
 * editing, 2 opens the topics filter, 3 toggles a switch, and every other value reloads consents.
 */
package app.cydalia.internal

import android.view.View
import app.actions.CallbackInvoker
import app.directdebit.edit.AgreementEditPresenterImpl
import app.analytics2.Analytics
import app.directdebit4.AgreementDetailFragment
import app.filters.CommunicationTopicsFilterFragment
import consent4.ConsentPresenter
import faq.model.common.uitoolkit.FragmentTransactions
import nb.features.cards.view.CardInternetUsageFragment
import nb.features.customerconsent.view.CustomerConsentInfoFragment
import nb.features.messages.view.CommunicationFilterFragment
import v2.BundleBuilder

internal class ClickDispatcher(
    private val kind: Int,
    private val target: Any,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> (target as CallbackInvoker).invoke()
            1 -> {
                Analytics.tracker.trackEvent("edit-agreement")
                val presenter = (target as AgreementDetailFragment).presenter as AgreementEditPresenterImpl
                val details = presenter.creditorDetails
                // The edit event is tracked even when the creditor details are still null; in that
                // case the click does nothing else.
                if (details != null) {
                    presenter
                        .editView()
                        .editAgreement(
                            presenter.agreement,
                            details,
                        )
                }
            }
            2 -> {
                val host = target as CommunicationFilterFragment
                // Both filters are copied into new lists, so the opened fragment gets a snapshot
                // of the host's current filters.
                val complete = ArrayList(host.allCommunicationTopicsFilter)
                val selected = ArrayList(host.currentCommunicationTopicsFilter)
                val frag = CommunicationTopicsFilterFragment().apply {
                    arguments = BundleBuilder.build(
                        "EXTRA_FILTER_ALL_TOPICS" to complete,
                        "EXTRA_FILTER_SELECTED_TOPICS" to selected,
                    )
                }
                Analytics.tracker.trackEvent("Filter topics")
                FragmentTransactions.replaceFragmentAndCommit(
                    host.parentFragmentManager,
                    frag,
                )
            }
            3 -> {
                val host = target as CardInternetUsageFragment
                // The toggle is skipped while the switch is disabled or its view is null.
                if (host.switchEnabled) {
                    host.switchView?.toggle()
                }
            }
            else -> {
                val presenter = (target as CustomerConsentInfoFragment).presenter as ConsentPresenter
                // Cached info is cleared first; when no category is set, nothing is reloaded
                // afterwards.
                presenter.consentInfo = null
                val category = presenter.consentCategory
                if (category != null) presenter.loadConsents(category)
            }
        }
    }
}
