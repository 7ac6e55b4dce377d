/*
 * Defers one of several actions behind a no-argument Function0, where kind selects the action and
 * receiver and argument are cast to the types that action needs. Kind 0 resolves an instance from
 * Koin and returns it; kinds 1 to 4 show provider details, push a loan close-down page event, open
 * a link in an outside app or show an agreement-completed dialog, and return Unit. Every other
 * kind falls through to the card activation logic after the when. The secondary constructor builds
 * a kind 3 action from a URI and fragment.
 */
package di

import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.compose.runtime.State
import mellenix.CardUpdateRequest
import app.enrolment.CardUpdateState
import mellenix.UpdateType
import app.enrolment.UserState
import app.mellenix.ui2.MelleNixActivateFragment
import app.mellenix.ui2.MelleNixActivateFragment2 as MelleNixStartFragment
import com.cydalia.ncc.ConfirmationDialog
import app.einvoice4.EInvoiceAddFragment as BaseInvoiceTypeFragment
import app.actions4.LoanManagementViewModel
import app.loan.Loan
import app.common.ActivityRoute
import faq.model.common.uitoolkit.FragmentTransactions
import faq.model.common.uitoolkit.R
import nb.features.microwebapps.view.CalvaFenFragment
import nb.features.tink_common.provider.view.TinkProvidersFragment
import org.koin.core.qualifier.Qualifier
import app.summary.TinkBankLoginItemView
import app.collections.ProviderListPresenter
import app.lambdas.PfmProvidersView
import urlformat.UrlParams
import kotlin.jvm.functions.Function0

class DeferredAction(
    val kind: Int,
    val receiver: Any?,
    val argument: Any?,
) : Function0<Any?> {

    /**
     * The text parameter is dropped; the URI becomes the receiver and the fragment the argument.
     */
    internal constructor(uri: Uri, text: String?, fragment: BaseInvoiceTypeFragment) : this(3, uri, fragment)

    override fun invoke(): Any? {
        val r = receiver
        val a = argument
        when (kind) {
            // Kind 0 resolves as KoinResolver.injectLazy does: receiver is the Class to resolve, and argument
            // is an optional qualifier.
            0 -> return KoinResolver.resolve<Any?>(r as Class<*>, a as Qualifier?, null)
            1 -> {
                // The fragment's presenter must be a ProviderListPresenter and that presenter's
                // view a PfmProvidersView.
                val presenter = (r as TinkProvidersFragment).presenter as ProviderListPresenter
                val bankView = a as TinkBankLoginItemView
                (presenter.view as PfmProvidersView).showProviderDetails(bankView)
                return Unit
            }
            2 -> {
                // The event is tracked once per invoke, before the state loop, however many times
                // the swap below retries.
                Analytics.tracker.trackEvent("close-down")
                val vm = r as LoanManagementViewModel
                // Replaces the current state atomically with the close-down page event
                while (true) {
                    // The old value serves only as the expected value for compareAndSet; if
                    // another write lands first, the swap fails and the loop runs again.
                    val oldState = vm._events.value
                    val loan = a as Loan
                    // The URL is rebuilt on each retry from the factory's base URL, a fixed path
                    // and the loan id formatted by UrlParams as the l_id query value.
                    val url = "${vm.microWebAppsUrlFactory.baseUrl()}/serviceforms/betalnedogavsluttlaonet?l_id=${
                        UrlParams.format(loan.id)
                    }"
                    if (vm._events.compareAndSet(oldState, LoanManagementViewModel.ViewState.OpenMwa(url))) {
                        break
                    } else {
                        continue
                    }
                }
                return Unit
            }
            3 -> {
                val uri = r as Uri
                val fragment = a as BaseInvoiceTypeFragment
                // Tracking happens before the launch, so the event is recorded even when no app
                // can open the link.
                Analytics.trackEvent("Invoicer-Website", InteractionEvent.ComponentType.BUTTON, null)
                try {
                    // ACTION_VIEW leaves the choice of app to the system;
                    // ActivityNotFoundException is caught so a missing handler does not crash.
                    fragment.startActivity(Intent(Intent.ACTION_VIEW, uri))
                } catch (ignored: ActivityNotFoundException) {
                    // No installed app can open the link
                }
                return Unit
            }
            4 -> {
                val fragment = r as CalvaFenFragment
                // The argument must be a String, which fills the placeholder in the completion
                // message.
                val message = fragment.getString(
                    R.string.ChangeAgreement_Completed,
                    a as String
                )
                val dialog = ConfirmationDialog()
                val dialogArguments = Bundle()
                // The dialog reads its icon, text and request key from these argument keys, and
                // the request key is passed as null.
                dialogArguments.putInt("dialog_icon", R.drawable.uitk_ok)
                dialogArguments.putString("dialog_text", message)
                dialogArguments.putString("confirmation_dialog_request_key", null)
                dialog.arguments = dialogArguments
                // The dialog is shown on the parent fragment manager under a fixed tag.
                dialog.show(fragment.parentFragmentManager, "BraveLixSuccessfulDialog")
                // The view model is told about completion right after the dialog is shown.
                fragment.viewModel.onChangeAgreementCompleted()
                return Unit
            }
        }
        // The argument must be a State<UserState> and the receiver a MelleNixActivateFragment.
        // The state is read before the view-only check, so the cast runs in both modes.
        val userState = (a as State<UserState>).value
        val fragment = r as MelleNixActivateFragment
        // Missing fragment arguments or a missing key both count as not view-only.
        if (fragment.arguments?.getBoolean("ARG_ENABLE_VIEW_ONLY") == true) {
            val stateFlow = fragment.viewModel.profileUpdateState
            // Replaces the current state atomically with a new profile update
            do {
                // The loop retries until the current value is swapped for a fresh PROFILE_UPDATE
                // request in INITIAL state with two empty strings.
                val current = stateFlow.value
            } while (!stateFlow.compareAndSet(
                    current,
                    CardUpdateRequest(UpdateType.PROFILE_UPDATE, CardUpdateState.INITIAL, "", "")
                )
            )
        } else {
            // The branch depends on the enum's ordinal position, so reordering its constants
            // changes which action runs.
            when (userState.userDataState.ordinal) {
                0 -> {
                    // Ordinal 0 presents the start fragment on the parent fragment manager.
                    FragmentTransactions.present(fragment.parentFragmentManager, MelleNixStartFragment())
                }
                1 -> {
                    // requireActivity throws if the fragment is detached; the intent itself is
                    // built from fragment.context.
                    val context: Context = fragment.requireActivity()
                    context.startActivity(
                        Intent(fragment.context, ActivityRoute.EDIT_CONTACT_INFO_ACTIVITY.activityClass())
                    )
                }
                // Ordinal 2 does nothing, and any higher ordinal throws
                // NoWhenBranchMatchedException.
                2 -> {}
                else -> throw NoWhenBranchMatchedException()
            }
        }
        return Unit
    }
}
