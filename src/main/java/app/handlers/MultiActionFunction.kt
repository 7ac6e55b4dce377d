/*
 * Dispatches one lambda body per kind value, casting the captured owner and the argument to the
 * types that branch expects, so a mismatched kind and owner fails with ClassCastException. Kind 7
 * returns a Boolean and every other branch returns Unit. Any kind outside 0 to 7 falls to the
 * card-activation branch.
 */
package app.handlers

import adapter.KeyedSingleDetail
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.State
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import app.analytics2.InteractionEvent
import app.analytics2.Tracker
import app.cards.view.SigningFragment
import app.listeners.ErrorListener
import app.payslip.providers.ServiceProvider
import app.payslip.providers.ServiceProviderItem
import app.state.ErrorState
import app.state.LoadingState
import app.state.Resource
import app.state.ResultHolder
import app.ui.ForwardingCallback
import app.ui.util.ErrorMessages
import app.ui.util.EventUtils
import app.mellenix.ui2.MelleNixActivateFragment
import mellenix.enrolment2.CardInfoParcel
import faq.model.common.uitoolkit.NbDialogFragment
import faq.model.common.uitoolkit.R
import faq.model.common.uitoolkit.widget.LceContainerLayout
import nb.features.authentication.personalcode.view.PersonalCodeOverviewFragment
import nb.features.beneficiaries.view.ContactListFragment
import nb.features.esalary.ui.EsalaryFragment
import nb.features.support.R as SupportR
import nb.features.support.view.SupportCommunicationWidgets
import androidx.compose.ui.semantics.selected

class MultiActionFunction(val kind: Int, val _owner: Any) : Function1<Any?, Any?> {
    // Runs one of several callbacks, chosen by kind, against the captured owner.
    override fun invoke(it: Any?): Any? {
        when (kind) {
            0 -> {
                // Kind 0: the argument must be a String and is shown as a message through the
                // presenter's view.
                val subtransactionId = it as String
                (_owner as TransactionFilterPresenter).view().showMessage(subtransactionId)
                return Unit
            }
            1 -> {
                val enabled = it as Boolean
                val widgets = _owner as SupportCommunicationWidgets
                // Kind 1: the chat flag is stored before updateVisibility runs so the refresh sees
                // the new value; the separator follows the same flag.
                widgets.chatEnabled = enabled
                widgets.setWidgetVisibility(SupportR.id.chat_widget_separator, enabled)
                widgets.updateVisibility()
                return Unit
            }
            2 -> {
                val semantics = it as SemanticsPropertyReceiver
                // Kind 2: copies the owner State's current value, which must be a Boolean, into
                // the selected semantics property.
                semantics.selected = (_owner as State<*>).value as Boolean
                return Unit
            }
            3 -> {
                val fragment = _owner as PersonalCodeOverviewFragment
                // Kind 3: with a host listener, leaving asks for confirmation through a logout or
                // cancel dialog; without one, the fragment simply pops back or finishes.
                if (fragment.hostListener != null) {
                    Tracker.trackEvent("Personalcode-Enrollment-Back", InteractionEvent.ComponentType.BUTTON, null)
                    NbDialogFragment.showMessage(fragment, null, R.string.Onboarding_Back, R.string.G_Logout, R.string.G_Cancel, callbackData = null)
                    // The dialog's answer arrives under the NbDialog result key, and the fragment
                    // as lifecycle owner ties the listener to its lifecycle.
                    fragment.parentFragmentManager.setFragmentResultListener("NbDialog", fragment, ForwardingCallback(1, fragment))
                    return Unit
                }
                EventUtils.popBackOrFinish(fragment); return Unit
            }
            // Kind 4 forwards to the owner's error callback and ignores the argument.
            4 -> { (_owner as ErrorListener).onError(); return Unit }
            5 -> {
                val fragment = _owner as SigningFragment
                val intent = Intent("android.intent.action.VIEW", Uri.parse("https://app.bankid.com/"))
                // When no app can handle the view intent, the exception is swallowed and nothing
                // is shown.
                try {
                    fragment.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                }
                return Unit
            }
            6 -> {
                val state = it as Resource<Any?>
                val fragment = _owner as EsalaryFragment
                // Kind 6 renders a Resource: loading is shown after a 700 ms delay, while error,
                // content and empty states are shown at once.
                if (state is LoadingState) {
                    fragment.showStateDelayed(LceContainerLayout.ViewState.LOADING, 700L)
                } else if (state is ErrorState) {
                    val error = state.value as String
                    fragment.adapter?.let { adapter ->
                        adapter.clear()
                        adapter.notifyDataSetChanged()
                    }
                    val binding = (fragment as EsalaryFragment).binding
                    // Throws IllegalStateException when the binding is absent, after the adapter
                    // has already been cleared.
                    checkNotNull(binding) { "ViewBinding not ready yet" }
                    val ctxt = fragment.requireContext()
                    binding.lceContainer.setErrorLabel(
                        ErrorMessages.getLocalizedError(
                            R.string.error_default, ctxt, error
                        )
                    )
                    fragment.showStateDelayed(LceContainerLayout.ViewState.ERROR, 0L)
                } else if (state is ResultHolder) {
                    // A null list and an empty list both clear the adapter and show the empty
                    // state; otherwise the adapter is refilled with one item per provider, keeping
                    // its id and name.
                    val providers = state.value() as List<ServiceProvider>?
                    val emptyState = LceContainerLayout.ViewState.EMPTY
                    if (providers != null) {
                        if (providers.isNotEmpty()) {
                            fragment.adapter?.let { adapter ->
                                adapter.clear()
                                val items = providers.map { ServiceProviderItem(it.id, it.name) }
                                adapter.addAll(items)
                                adapter.notifyDataSetChanged()
                            }
                            fragment.showStateDelayed(LceContainerLayout.ViewState.CONTENT, 0L)
                        } else {
                            fragment.adapter?.let { adapter ->
                                adapter.clear()
                                adapter.notifyDataSetChanged()
                            }
                            fragment.showStateDelayed(emptyState, 0L)
                        }
                    } else {
                        fragment.adapter?.let { adapter ->
                            adapter.clear()
                            adapter.notifyDataSetChanged()
                        }
                        fragment.showStateDelayed(emptyState, 0L)
                    }
                }
                // A Resource that is none of the three handled types leaves the screen unchanged.
                return Unit
            }
            7 -> {
                val position = it as Int
                // Kind 7 throws IllegalArgumentException when the adapter is null. Example: with 5
                // items, position 4 gives false because it has no successor, and position 3 gives
                // true only if items 3 and 4 are not headers.
                val adapter = requireNotNull((_owner as ContactListFragment).adapter)
                // True only when the item and the one after it are both regular (non-header) rows.
                val result = if (position >= 0) {
                    val items = adapter.items
                    position < items.size - 1 && items[position] !is KeyedSingleDetail && items[position + 1] !is KeyedSingleDetail
                } else false
                return result
            }
            else -> {
                val card = it as CardInfoParcel
                val fragment = _owner as MelleNixActivateFragment
                // Kind 8 and above: hands the card to the view model with false as the second
                // argument, then pops the top back stack entry of the parent fragment manager.
                fragment.viewModel.setCardData(card, false)
                fragment.parentFragmentManager.popBackStack()
                return Unit
            }
        }
    }
}
