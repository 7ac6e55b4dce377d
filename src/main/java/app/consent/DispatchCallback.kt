/*
 * Applies the same kind-dispatch scheme to other screens. accept reacts to results and errors from
 * consent, home, direct-debit, agreement-upgrade, chat, onboarding and contact flows; apply builds
 * the savings overview stream; and test filters expense summaries by period. The kind picks the
 * arm and the target is cast to what that arm needs. test ignores the kind entirely, and apply
 * handles only kind 7.
 */
package app.consent

import F8.n_2
import G8.b_2
import S8.y_2
import agreement.upgrade.AgreementUpgradePresenter
import app.browser.ChatStatusHolder
import app.contact2.ContactUpdatePresenter
import app.actions3.DirectDebitSetupPresenter
import func.throwing.ThrowingConsumer
import func.throwing.ThrowingFunction
import func.throwing.ThrowingPredicate
import app.finance.ui.CallbackHandler
import app.support.HomeScreenPresenter
import app.listeners.TaskCallbackAdapter
import app.bralano.BralaNoPresenter
import app.async2.OnboardingManager
import pfm.data.FinancialSummary
import app.savings.overview.SavingsOverviewInput
import app.savings.overview.SavingsOverviewPresenter
import app.signing3.SignatureStatus
import app.consent11.ConsentStatusProvider
import app.consent11.SavingsTinkStatus
import java.util.ArrayList

class DispatchCallback(
    val kind: Int,
    val target: Any,
) : ThrowingConsumer<Any?>, ThrowingPredicate<Any?>, ThrowingFunction<Any?, Any?> {

    override fun accept(o: Any?) {
        when (kind) {
            0 -> {
                // The cast only checks that a Throwable arrived; a failed load ends with
                // updateConsent(false).
                val throwable = o as Throwable
                throwable.message

                (target as ConsentTermsPresenter).updateConsent(false)
            }

            // A home-screen error leads to sendEmail with both arguments null.
            1 -> {
                val throwable = o as Throwable
                throwable.message

                (target as HomeScreenPresenter).view().sendEmail(null, null)
            }

            2 -> {
                val presenter = target as DirectDebitSetupPresenter
                // Reloads account products, then shows the pending account only when one is set.
                presenter.loadAccountProducts()
                presenter.pendingAccount?.let {
                    presenter.view().showAccount(it)
                }
            }

            3 -> {
                val status = o as SignatureStatus
                val presenter = target as AgreementUpgradePresenter
                // A status that still requires signing counts as an upgrade error; otherwise the
                // upgrade is shown as unavailable.
                if (status.signingRequired) {
                    presenter.onUpgradeError()
                } else {
                    presenter.view().showUpgradeUnavailable()
                }
            }

            4 -> (target as BralaNoPresenter).applyStatus(o as ChatStatusHolder)

            5 -> {
                val success = o as Boolean
                (target as OnboardingManager).result?.showNotificationConsent = success
            }

            else -> {
                // Default arm: the emitted value only has to be a b_2. The contact screen shows
                // loading, which DispatchRunnable's default arm switches off again.
                o as b_2
                (target as ContactUpdatePresenter).view().setLoading(true)
            }
        }
    }

    override fun apply(o: Any?): Any {
        when (kind) {
            7 -> {
                val input = o as SavingsOverviewInput
                // Only an ACTIVE Tink status queries the Tink manager: its active products are
                // mapped through CallbackHandler(12, input) and passed to y_2 with
                // TaskCallbackAdapter(9, input) as the second argument. Any other status returns
                // n_2.i(input) built from the input alone.
                if (input.savingsTinkStatus == SavingsTinkStatus.ACTIVE) {
                    val tinkObservable = ConsentStatusProvider.observeActiveProducts(
                        (target as SavingsOverviewPresenter).tinkManager
                    ).j(CallbackHandler(12, input))

                    val fallback = TaskCallbackAdapter(9, input)
                    return y_2(tinkObservable, fallback, null)
                }
                return n_2.i(input)
            }

            // The else arm (kind 9) came from Airship's observable (its subscribe function): DispatchCallbackLibraryArms.
            else -> throw IllegalArgumentException("Unknown kind $kind")
        }
    }

    override fun test(o: Any?): Boolean {
        val summary = o as FinancialSummary

        // Either expense summary type matches when its period is in the target list; income and
        // any other type give false.
        if (summary.type == "expenses-by-primary-category" || summary.type == "expenses-by-category") {
            @Suppress("UNCHECKED_CAST")
            if ((target as ArrayList<String>).contains(summary.period)) {
                return true
            }
        }

        return false
    }
}
