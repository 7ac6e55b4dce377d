/*
 * Packs a target and an argument into one no-argument function, so a single class can act as
 * several handlers and kind chooses how the two are cast and used. Kinds 0, 1 and 3 call target as
 * a one-argument function. Kind 2 handles a signing activity result for an
 * EditContactInfoFragment, and any other kind routes a MelleNixActivateFragment by user state. The
 * constructor checks no types, so a wrong target or argument shows up as a ClassCastException only
 * when invoke runs.
 */
package app.insurance.ui

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.viewModelScope
import app.analytics2.Analytics
import app.card2.CardModel
import app.mellenix.ui2.MelleNixActivateFragment
import app.contactinfo.viewmodel.ContactInfoViewModel
import app.display.Displayable
import app.enrolment.IssueType
import app.enrolment.UserState
import app.insurance.SelnovikInsurancesResponse
import app.ui6.FragmentType
import customer.ContactInfo
import customer.VerificationInfo
import kotlinx.coroutines.launch
import nb.common.config.FeatureFlag
import faq.model.common.uitoolkit.R
import nb.features.customerinformation.view.EditContactInfoFragment
import androidx.compose.runtime.MutableState
import androidx.activity.result.ActivityResult

/**
 * Runs one of several callbacks, chosen by [kind], on [target] with [argument].
 */
class ContactInfoCallback(
    val kind: Int,
    val target: Any,
    val argument: Any
) : () -> Unit {

    override fun invoke() {
        when (kind) {
            0 -> {
                // Only the support phone number, which may be null, reaches the target.
                val supportPhoneNumber = (argument as SelnovikInsurancesResponse).supportPhoneNumber
                (target as (String?) -> Unit)(supportPhoneNumber)
            }
            1 -> {
                (target as (CardModel) -> Unit)(argument as CardModel)
            }
            2 -> {
                val fragment = target as EditContactInfoFragment
                (fragment.presenter as app.contact2.ContactUpdatePresenter).onSigningResult()
                val viewModel = fragment.viewModel
                val result = argument as ActivityResult
                when (result.resultCode) {
                    Activity.RESULT_OK -> {
                        val intent = result.data
                        // A missing intent or missing extra gives an empty code, and that code is
                        // still sent on.
                        val code = intent?.getStringExtra("code") ?: ""
                        // A pending email takes priority, and the phone path runs only when no
                        // email is pending.
                        if (viewModel.hasPendingEmail()) {
                            viewModel.confirmContactInfo(
                                ContactInfo(email = viewModel.email),
                                code,
                                R.string.error_UpdateCustomerContactInfo_Email
                            )
                        } else {
                            val phoneNumber = viewModel.phoneNumber
                            val phoneAreaCode = viewModel.phoneAreaCode

                            if (viewModel.features.isEnabled(FeatureFlag.VERIFY_CONTACT_INFO)) {
                                // The number comes before the area code: phoneNumber "47" and
                                // phoneAreaCode "12345678" give "+4712345678".
                                val format = "+${phoneNumber}${phoneAreaCode}"
                                val verificationInfo = VerificationInfo("PHONE".lowercase(), format)
                                // verifyContactInfo runs in viewModelScope, so it is cancelled if
                                // the view model is cleared.
                                viewModel.viewModelScope.launch { viewModel.verifyContactInfo(verificationInfo, code) }
                            } else {
                                // For example, "+47" becomes "47" and an area code "123 45-678"
                                // becomes "12345678". The two are then passed to ContactInfo with
                                // the area code first.
                                val strippedPhoneNumber = phoneNumber.removePrefix("+")
                                val strippedPhoneAreaCode = phoneAreaCode.filter { it.isDigit() }
                                val contactInfo = ContactInfo(strippedPhoneAreaCode, strippedPhoneNumber, null)
                                viewModel.confirmContactInfo(contactInfo, code, R.string.error_UpdateCustomerContactInfo_PhoneNumber)
                            }
                        }
                    }
                    Activity.RESULT_CANCELED -> {
                        if (viewModel.hasPendingEmail()) {
                            Analytics.logException(null, "email-signing-cancelled", "Email signing cancelled", null, null)
                        } else {
                            Analytics.logException(
                                null,
                                "phonenumber-signing-cancelled",
                                "Phone number signing cancelled",
                                null,
                                null
                            )
                        }
                        // The screen goes back to editing. compareAndSet stores the message only
                        // when no error is already waiting, so an earlier error is kept.
                        viewModel.uiState.value = ContactInfoViewModel.UiState.EditingState
                        viewModel.errorToConfirm.compareAndSet(
                            null,
                            R.string.error_signing_cancelled
                        )
                    }
                    // signing failed
                    1 -> {
                        // Code 1 is Activity.RESULT_FIRST_USER. It gets the same recovery as a
                        // cancel but a different message, and any other code does nothing after
                        // the presenter call.
                        if (viewModel.hasPendingEmail()) {
                            Analytics.logException(null, "email-signing-failed", "Email signing failed", null, null)
                        } else {
                            Analytics.logException(null, "phonenumber-signing-failed", "Phone number signing failed", null, null)
                        }
                        viewModel.uiState.value = ContactInfoViewModel.UiState.EditingState
                        viewModel.errorToConfirm.compareAndSet(
                            null,
                            R.string.error_signing_failed
                        )
                    }
                }
            }
            3 -> {
                (target as (Displayable) -> Unit)(argument as Displayable)
            }
            else -> {
                // The state's current value is read when invoke runs, not when the callback is
                // built.
                val state = (argument as MutableState<*>).value as UserState
                val fragment = target as MelleNixActivateFragment
                // In view-only mode the fragment is always popped, whatever the user state.
                if (fragment.arguments?.getBoolean("ARG_ENABLE_VIEW_ONLY") == true) {
                    fragment.activity?.supportFragmentManager?.popBackStack()
                } else when (state.userDataState) {
                    // The edit activity is started on top, and this fragment stays on the back
                    // stack. A state not listed here leaves the screen as it is.
                    IssueType.UNVERIFIED_DATA, IssueType.MISSING_DATA -> {
                        fragment.requireActivity()
                            .startActivity(Intent(fragment.context, FragmentType.EDIT_CONTACT_INFO_ACTIVITY.activityClass()))
                    }
                    IssueType.NO_ISSUES -> {
                        fragment.activity?.supportFragmentManager?.popBackStack()
                    }
                }
            }
        }
    }
}
