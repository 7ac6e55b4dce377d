/*
 * Dispatches a numbered action against a host object. invoke() casts instance to the type that the
 * case expects and runs that screen's step, so an actionId paired with the wrong instance ends in
 * a ClassCastException. Most cases return Unit, while cases 4 and 6 return the text views of a
 * rich button. Any id not listed, including 9, is treated as the data-usage consent screen. The
 * cases keep no state of their own; each one reads and writes the fragment, view model or
 * analytics tracker it is given.
 */
package app.actions

import android.net.Uri
import android.widget.TextView
import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import app.bridge.ErrorMessageMap
import app.welleza.events.ContactInfoEvents
import app.welleza.ui.ContactInfoFieldUpdater
import app.contact.ContactInformationValidator
import app.consent10.ConsentPresenter
import app.actions4.LoanManagementViewModel
import app.dispatch4.PaymentDetailsPresenter
import app.payment.ui.PaymentFormFragment
import app.ui.selection.SelectionItem
import com.cydalia.ncc.NccRichButton
import nb.common.customtab.CustomTabActivity
import faq.model.common.uitoolkit.R
import nb.features.welleza.ui.contactinformation.ContactInformationEditFragment
import nb.features.welleza.ui.groundsofdispute.GroundsOfDisputeFormFragment
import nb.features.datausage.onboarding.view.DataUsageOnboardingFragment
import nb.features.payment.overview.view.PaymentDetailsFragment
import nb.features.profiletab.view.ProfileTabFragment
import nb.features.textchat.view.TextChatRichButton

/**
 * Runs the action selected by [actionId] on [instance].
 */
class ActionDispatcher0(val actionId: Int, val instance: Any) : () -> Any? {
    override fun invoke(): Any? {
        return when (actionId) {
            0 -> {
                Analytics.tracker.trackInteraction("wizard-flow-3",
                    InteractionEvent.ComponentType.OTHER, null)
                val fragment = instance as CrossborderFormFragment
                // The pager jumps to page 2 only when step navigation is enabled; otherwise the
                // tap is tracked but the pager stays where it is. The indicator is updated after
                // setCurrentItem so that it reflects the new page.
                if (fragment.stepNavigationEnabled) {
                    fragment.requireBinding().pager.setCurrentItem(2)
                    fragment.updateStepIndicator()
                }
                Unit
            }
            1 -> {
                val fragment = instance as ContactInformationEditFragment
                // Clearing focus first ends editing in the focused field before the values are
                // read and validated.
                fragment.activity?.currentFocus?.clearFocus()
                val viewModel = fragment.viewModel
                val errors = ContactInformationValidator(viewModel.variant,
                    contactInformation = viewModel.currentContactInfo()).validate()
                val savedState = viewModel.savedState
                // With no errors, the current contact info is saved under the summary key and the
                // summary screen opens. Otherwise each error marks its field and the edited fields
                // are saved under the edit key.
                if (errors.isEmpty()) {
                    viewModel.tracker.track(ContactInfoEvents.Direction.BACK)
                    savedState.set("key_contact_info_summary", viewModel.currentContactInfo())
                    viewModel.navigateTo(nb.features.welleza.R.id.contactInformationSummaryFragment)
                } else {
                    for (error in errors) {
                        val updater = ContactInfoFieldUpdater(viewModel)
                        // Marks the form field belonging to this error with its message
                        val fieldAndMessage = ErrorMessageMap.messagesByError[error]
                        // An error with no entry in the map is skipped and leaves no field marked.
                        if (fieldAndMessage != null) {
                            updater.invoke(fieldAndMessage.first, fieldAndMessage.second)
                        }
                    }
                    // fieldsLiveData must already hold a value here; the !! throws if it is null.
                    val edited = viewModel.fieldsLiveData.value!!
                    savedState.set("key_contact_info_edit", edited as List<*>)
                    viewModel.countryLiveData.value = errors[0]
                }
                Unit
            }
            2 -> {
                val viewModel = (instance as GroundsOfDisputeFormFragment).viewModel
                // A null uploadJob is skipped. Clearing the reference keeps a later call from
                // cancelling the same job again.
                viewModel.uploadJob?.cancel(null)
                viewModel.uploadJob = null
                Unit
            }
            3 -> {
                Analytics.tracker.trackInteraction("Edit-whole-series",
                    InteractionEvent.ComponentType.BUTTON, null)
                // "All instances" answered the recurring-payment edit warning: the editor opens.
                ((instance as PaymentDetailsFragment).presenter as PaymentDetailsPresenter).proceedWithEdit()
                Unit
            }
            4 -> {
                val binding = (instance as NccRichButton).binding
                // Returns the button's two text lines as an array instead of Unit.
                arrayOf<TextView>(binding.firstLineText, binding.secondLineText)
            }
            5 -> {
                Analytics.tracker.trackEvent("close-down")
                val viewModel = instance as LoanManagementViewModel
                // Only variant country 2 has a page to open. For every other country url stays
                // null and only the analytics event is sent.
                val url = if (viewModel.variant.country() == 2) {
                    "https://www.bank.example/privat/kundeservice/slik-gjor-du/avslutte-boligkreditt.html"
                } else {
                    null
                }
                if (url != null) {
                    // The loop reads _events and retries compareAndSet whenever the value changed
                    // between the read and the write. The OpenWebPage state therefore replaces
                    // whatever value is current, even under concurrent updates.
                    var current: LoanManagementViewModel.ViewState?
                    do {
                        current = viewModel._events.value
                    } while (!viewModel._events.compareAndSet(current, LoanManagementViewModel.ViewState.OpenWebPage(url)))
                }
                Unit
            }
            6 -> {
                val binding = (instance as TextChatRichButton).binding
                // Works like case 4, but returns the text-chat button's three lines.
                arrayOf<TextView>(binding.firstLineText, binding.secondLineText, binding.thirdLineText)
            }
            7 -> {
                (instance as PaymentFormFragment).activity?.invalidateOptionsMenu()
                Unit
            }
            8 -> {
                val item = instance as SelectionItem
                (item.onSelected as (Any?) -> Any?).invoke(item.value)
                Unit
            }
            10 -> {
                val fragment = instance as ProfileTabFragment
                val context = fragment.requireContext()
                val variant = fragment.variant
                // Country 4 gets "sv" and every other country gets "en"; the result is appended as
                // the lang query parameter.
                val lang = if (variant.country() == 4) "sv" else "en"
                // The host is chosen by environment ordinal. Ordinals not listed, such as 4 or 8,
                // fall back to the same test host as 1, 2, 3 and 10. For example, ordinal 9 with
                // country 4 opens the identify host with lang=sv.
                val url = when (variant.environment().ordinal) {
                    0 -> "https://boos.dev01.internal.example/?lang=$lang"
                    1, 2, 3, 10 -> "https://boos.test.bank.example/?lang=$lang"
                    5, 6, 11 -> "https://boos-rel01.test.bank.example/?lang=$lang"
                    7, 12 -> "https://identify.preprod.bank.example/apps/bankid/?lang=$lang"
                    9 -> "https://identify.bank.example/apps/bankid/?lang=$lang"
                    else -> "https://boos.test.bank.example/?lang=$lang"
                }
                // The page opens in a custom tab activity started from the fragment.
                fragment.startActivity(CustomTabActivity.createIntent(context, Uri.parse(url), null))
                Unit
            }
            else -> {
                val fragment = instance as DataUsageOnboardingFragment
                Analytics.tracker.trackEvent("data-usage-consents-accept-selected")
                val presenter = fragment.presenter as ConsentPresenter
                // Both switch states are read at tap time and sent with the button label to the
                // presenter.
                val primaryChecked = fragment.requireBinding.consentSwitch1.itemChecked
                val secondaryChecked = fragment.requireBinding.consentSwitch2.itemChecked
                val label = fragment.getString(R.string.consent_accept_selected)
                presenter.submitConsentFromButton(label, primaryChecked, secondaryChecked)
                Unit
            }
        }
    }
}
