/*
 * Runs one of ten behaviours chosen by the constructor index, casting the stored object and the
 * call argument to the types that arm needs; any other index does nothing. The arms fill the
 * contact summary, clear a signing state, filter payment actions, forward a Boolean, handle back
 * navigation on two screens, save a quick action layout, leave a chat, open card settings, or
 * close the meeting permission screen. Index 2 returns a Boolean and all other arms return Unit.
 * Arm 0 returns quietly when the argument is not a ContactInformation; elsewhere a wrong type
 * throws.
 */
package app.ui.callbacks3

import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import app.billing.PaymentAction
import app.cards.ui2.CardEnrolPromoFragment
import app.chat3.TextChatFragment
import app.config.filters.PaymentActionFetcher
import app.contact.ContactInformation
import app.di7.FeedbackFragment
import app.disputes.binding.ContactSummaryBinding
import app.home.content.HomeScreenGroupViewModel
import app.home.content.WidgetGroupsState
import app.meeting.ui.OnlineMeetingPermissionsFragment
import app.quickactions.QuickAction
import app.quickactions4.QuickActionsPersonaliseFragment
import card.settings.GooglePayPresenter
import faq.model.common.uitoolkit.R
import nb.features.accounts.view.AccountPaymentLimitFragment
import nb.features.welleza.ui.contactinformation.ContactInformationSummaryFragment
import nb.features.products_common.view.ProductsActivity
import permissions.UserAuthorisationPermissions
import text.Strings

class MultiActionHandler(
    private val index: Int,
    private val fragment: Any
) : Function1<Any?, Any?> {

    override fun invoke(param: Any?): Any? {
        when (index) {
            0 -> {
                // Handles contact summary UI setup
                val contact = param as? ContactInformation ?: return Unit
                val contactFragment = fragment as ContactInformationSummaryFragment

                val summaryContainer = (contactFragment.binding as ContactSummaryBinding).summaryContainer
                // The container is emptied first, so a repeated call replaces the rows instead of
                // appending to them.
                summaryContainer.removeAllViews()

                // Add name
                contactFragment.addSummaryItem(summaryContainer, R.string.G_Name, contact.fullName)

                // Add address
                contactFragment.addSummaryItem(summaryContainer, R.string.G_Address, contact.streetAddress)

                // Add postal code
                contactFragment.addSummaryItem(summaryContainer, R.string.G_PostalCode, contact.postalCode)

                // Add city
                contactFragment.addSummaryItem(summaryContainer, R.string.G_City, contact.city)

                // Add primary phone
                val fullPhone = contact.phoneNumberCountryCode + contact.phoneNumber
                // The primary number is a plain concatenation, so "+46" and "701234567" give
                // "+46701234567", whereas the secondary number goes through Strings.formatPhone.
                contactFragment.addSummaryItem(summaryContainer, R.string.G_PhoneNumber, fullPhone)

                // Add secondary phone if available
                val secondaryPhoneNumber = contact.secondaryPhoneNumber
                // Secondary phone and email rows are added only for non-null, non-empty values;
                // the name, address, postal code, city and primary phone rows are added
                // unconditionally.
                val hasSecondaryPhone = secondaryPhoneNumber != null &&
                        secondaryPhoneNumber.length > 0
                if (hasSecondaryPhone) {
                    val phoneNumber = contact.secondaryPhoneNumber
                    val formattedPhone = if (phoneNumber != null) {
                        Strings.formatPhone(
                            contact.secondaryPhoneNumberCountryCode,
                            phoneNumber
                        )
                    } else null
                    contactFragment.addSummaryItem(
                        summaryContainer,
                        R.string.Cards_Household_Dispute_Secondary_PhoneNumber,
                        formattedPhone
                    )
                }

                // Add email if available
                val emailAddress = contact.emailAddress
                if (emailAddress != null && emailAddress.length > 0) {
                    contactFragment.addSummaryItem(summaryContainer, R.string.G_Email, contact.emailAddress)
                }

                return Unit
            }

            1 -> {
                // Resets the state to null when the text changes
                val stateFlow = (fragment as AccountPaymentLimitFragment).viewModel.signingIdState
                // The loop repeats if another writer changed the value between the read and
                // compareAndSet, and it ends only once the flow holds null; the argument is
                // ignored.
                do {
                    val currentValue = stateFlow.value
                } while (!stateFlow.compareAndSet(currentValue, null))

                return Unit
            }

            2 -> {
                // Actions other than Swish are allowed; Swish needs the read permission
                val action = param as PaymentAction
                // Because || short-circuits, the fragment is cast and the permission queried only
                // when the action is SWISH.
                return action != PaymentAction.SWISH ||
                        (fragment as PaymentActionFetcher).userAuthorisationPermissions
                            .hasPermission(UserAuthorisationPermissions.PermissionType.SWISH_READ)
            }

            // Here the stored object is a (Boolean) -> Unit; that cast is unchecked for its
            // parameter type, and the argument must be a non-null Boolean.
            3 -> {
                // Passes the result on to the callback
                val enabled = param as Boolean
                (fragment as (Boolean) -> Unit).invoke(enabled)
                return Unit
            }

            4 -> {
                // Handles back navigation
                val activity = fragment as ProductsActivity
                // When handleBackNavigation returns true nothing more happens; on false the Back
                // tap is tracked and the activity finishes with result code 0,
                // Activity.RESULT_CANCELED.
                if (!activity.handleBackNavigation()) {
                    Analytics.tracker.trackInteraction("Back", InteractionEvent.ComponentType.BUTTON, null)
                    activity.setResult(0)
                    activity.finish()
                }
                return Unit
            }

            5 -> {
                // Updates quick action layout
                val items = param as List<*>
                val fragment = fragment as QuickActionsPersonaliseFragment
                val viewModel = fragment.viewModelDelegate.value as HomeScreenGroupViewModel
                val quickActions = ArrayList<QuickAction>()

                // Only QuickAction elements are kept, in their original order; any other element,
                // null included, is dropped.
                items.forEach { item ->
                    if (item is QuickAction) {
                        quickActions.add(item as QuickAction)
                    }
                }

                val widgetState = viewModel.widgetGroupsState
                // The state is replaced by a copy holding the new list, and that same value is
                // then written to the SavedStateHandle so it can be restored from the handle; a
                // null current value makes the cast throw.
                widgetState.value = (widgetState.value as WidgetGroupsState).copy(quickActions = quickActions)
                viewModel.savedStateHandle["key_widget_groups_state"] = widgetState.value

                return Unit
            }

            6 -> {
                // Ends chat session
                (fragment as TextChatFragment).exitChat()
                return Unit
            }

            7 -> {
                // Handles back navigation in feedback
                val fragment = fragment as FeedbackFragment
                val bindingState = fragment.binding
                // A null binding or view pager gives -1, which goes to the else branch like page
                // 0: on page 2 with canNavigateBack true onPreviousPage is called, while on page 0
                // the activity finishes with result 0.
                val currentPage = bindingState?.viewPager?.currentItem ?: -1
                if (currentPage > 0 && fragment.canNavigateBack()) {
                    fragment.onPreviousPage()
                } else {
                    fragment.requireActivity().setResult(0)
                    fragment.requireActivity().finish()
                }
                return Unit
            }

            8 -> {
                // Opens card settings with analytics
                val cardView = fragment as CardEnrolPromoFragment
                val googlePay = cardView.presenter as GooglePayPresenter
                Analytics.tracker.trackInteraction(
                    "card-enrol-promo-settings",
                    InteractionEvent.ComponentType.BUTTON,
                    null
                )
                googlePay.getView().openCardSettings()
                return Unit
            }

            // The denial is tracked in every case, but finish runs only when the fragment is
            // attached to an activity.
            9 -> {
                // Handles permission denied case
                Analytics.tracker.trackInteraction(
                    "Online meeting permissions",
                    InteractionEvent.ComponentType.OTHER,
                    value = "Denied"
                )
                (fragment as OnlineMeetingPermissionsFragment).activity?.finish()
                return Unit
            }

            else -> {
                // The kotlinx.serialization arm (annotations copied into a descriptor builder) is
                // in MultiActionHandlerLibraryArms.
                return Unit
            }
        }
    }
}
