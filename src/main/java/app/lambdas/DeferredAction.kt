/*
 * Packages a piece of UI work as a no-argument function chosen by kind, where target is the object
 * that acts and argument is the data it needs. Listeners and result callbacks construct it and
 * invoke it later. For example, ActivityResultDispatcher builds kind 6 with a WearablesFragment
 * and an ActivityResult. Each branch casts target and argument to the types it expects and returns
 * Unit, and a mismatch throws ClassCastException. Kinds 4 and 6 turn signing results into
 * presenter calls and analytics events. They key on RESULT_OK (-1), RESULT_CANCELED (0) and
 * RESULT_FIRST_USER (1).
 */
package app.lambdas

import android.app.Activity
import app.actions4.LoanManagementViewModel
import app.navigation.getNavigator
import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import app.collections.ProviderListPresenter
import app.completion.CompletionAction
import app.contact2.ContactUpdatePresenter
import app.dialogs.DialogArgs
import app.display.Displayable
import app.encoding.IdEncoder
import app.completion.ErrorAction
import app.focus.PersonalCodeSetupFragment
import app.loan.Loan
import app.loans3.LoanActionFunction
import app.summary.TinkBankLoginGroupView
import app.summary.TinkBankLoginItemView
import app.text.Strings
import app.wearables.presenter.WearablesPresenter
import app.wearables3.WearablesFragment
import com.cydalia.ncc.NccFullScreenIconDialog
import androidx.activity.result.ActivityResult
import faq.model.common.uitoolkit.R
import faq.model.common.uitoolkit.R as UiToolkitResources
import nb.features.authentication.signing.SigningActivity
import nb.features.customerinformation.view.EditContactInfoFragment
import nb.features.tink_common.provider.view.TinkProvidersFragment

class DeferredAction(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val argument: Any?
) : () -> Any {
    override fun invoke(): Any {
        when (kind) {
            0 -> {
                val presenter = (target as TinkProvidersFragment).presenter as ProviderListPresenter
                val group = argument as TinkBankLoginGroupView
                // Only the first item of the group is read. The group must hold at least one item
                // or indexing throws, and that item must be a TinkBankLoginItemView.
                presenter.view().showErrorMessage((group.groupItems[0] as TinkBankLoginItemView).provider.financialInstitutionId)
                return Unit
            }
            1 -> {
                val icon = UiToolkitResources.drawable.uitk_ok
                val text = target as String
                val dialog = NccFullScreenIconDialog()
                // Builds the arguments from the given text and the OK icon, and the request key
                // string is added to the same bundle before the bundle is attached.
                val bundle = DialogArgs.build("dialog_icon", "dialog_text", text, icon)
                bundle.putString("confirmation_dialog_request_key", "personal-code-dialog-notification-tag")
                dialog.setArguments(bundle)
                val view = argument as PersonalCodeSetupFragment
                dialog.show(
                    view.getParentFragmentManager(),
                    "PersonalCodeSetupConfirmationDialog"
                )
                // The skip is marked as requested only after the confirmation dialog has been
                // shown.
                view.skipRequested = true
                return Unit
            }
            2 -> {
                val loanId = (argument as Loan).id
                val viewModel = target as LoanManagementViewModel
                // Tracking happens once before the loop, so a retried state update does not record
                // extra interactions.
                Analytics.trackInteraction("loan-redeem", InteractionEvent.ComponentType.BUTTON)
                // Atomically replace the state with the payback-and-close page
                while (true) {
                    val stateFlow = viewModel._events
                    val current = stateFlow.value
                    val encodedId = IdEncoder.encode(loanId)
                    val url = Strings.concat(
                        viewModel.microWebAppsUrlFactory.baseUrl(),
                        "/loans/details/",
                        encodedId,
                        "/payback-and-close"
                    )
                    // compareAndSet succeeds only while the flow still holds the value read above.
                    // If another writer changed it in between, the loop reads again and retries.
                    // The OpenMwa state is set exactly once, with the base URL followed by
                    // /loans/details/, the encoded id and /payback-and-close.
                    if (stateFlow.compareAndSet(current, LoanManagementViewModel.ViewState.OpenMwa(url))) break
                }
                return Unit
            }
            3 -> {
                // The builder's current content is copied to a String before the call, so later
                // changes to the builder do not reach the function.
                val text = (argument as StringBuilder).toString()
                (target as LoanActionFunction).invoke(text)
                return Unit
            }
            4 -> {
                val view = target as EditContactInfoFragment
                if(!view.isOnboardingFlow) {
                    // The flow is finished before the result is examined, except when the fragment
                    // is in the onboarding flow.
                    view.getNavigator().finishFlow()
                }
                val p = view.presenter as ContactUpdatePresenter
                val result = argument as ActivityResult
                val resultCode = result.resultCode
                // The field values are read up front, before the result code is checked, so they
                // hold what was on screen when the signing result arrived.
                val phone = view.binding.mobileNumber.getTextString()
                val countryCode = view.binding.countryCode.getTextString()
                val email = view.binding.customerEmail.getTextString()
                val data = result.data
                when(resultCode) {
                    -1 -> {
                        val code = data?.getStringExtra("code")

                        if(code == null) {
                            // A successful result without a code shows the default error and
                            // returns, and no confirmation is sent.
                            p.view().submitUpdate(p.stringProvider.getString(R.string.error_default), false)
                            return Unit
                        }

                        // This local shadows the ActivityResult above and holds the consent flag.
                        val result = p.consentRequested
                        // The two flags decide what is sent. Both true sends phone, country code
                        // and email. Only the phone flag sends phone and country code with a null
                        // email. Only consent sends just the email. Neither sends nothing.
                        if(result && p.phoneUpdated) {
                            p.confirmPhoneNumber(code, phone, countryCode, email)
                        } else if(p.phoneUpdated) {
                            p.confirmPhoneNumber(code, phone, countryCode, null)
                        } else if(result) {
                            p.confirmPhoneNumber(code, null, null, email)
                        }
                    }
                    0 -> {
                        // With no returned data the error code is null, and submitUpdate receives
                        // it as is.
                        val errorCode = data?.let { SigningActivity.SigningIntents.getErrorCode(it) }
                        p.view().submitUpdate(errorCode, false)
                        Analytics.trackEvent(null, "phonenumber-signing-cancelled", "Phone number signing cancelled", null)
                    }
                    // Code 1 is RESULT_FIRST_USER. It reports the same way as a cancel but logs a
                    // failure event instead.
                    1 -> {
                        val errorCode = data?.let { SigningActivity.SigningIntents.getErrorCode(it) }
                        p.view().submitUpdate(errorCode, false)
                        Analytics.trackEvent(null, "phonenumber-signing-failed", "Phone number signing failed", null)
                    }
                    else -> {}
                }
                return Unit
            }
            5 -> {
                (target as Function1<Displayable, Any?>).invoke(argument as Displayable)
                return Unit
            }
            else -> {
                // Reached for every kind above 5 or below 0, including the kind 6 that
                // ActivityResultDispatcher builds. The flow is finished before the result is
                // handled.
                val fragment = target as WearablesFragment
                fragment.getNavigator().finishFlow()
                val presenter = fragment.presenter as WearablesPresenter

                val activityResult = argument as ActivityResult
                val resultCode = activityResult.resultCode
                val data = activityResult.data

                when(resultCode) {
                    Activity.RESULT_OK -> {
                        val code = data?.getStringExtra("code")
                        // A successful result without a code ends the loading state and shows an
                        // error with a null message.
                        if(code == null) {
                            presenter.view().showLoading(false)
                            presenter.view().showErrorMessage(null)
                        } else {
                            val providerName = presenter.providerName
                            // Confirmation needs both the provider name and the session id. If
                            // either is null, nothing further happens and the loading state is
                            // left as it was.
                            if(providerName != null) {
                                val sessionId = presenter.sessionId
                                if(sessionId != null) {
                                    // confirmSigning gets the customer id, provider name, code and
                                    // session id. CompletionAction kind 1 and ErrorAction kind 10
                                    // both receive the presenter, and the returned value is handed
                                    // to presenter.disposables.
                                    val sub = presenter.wearablesService
                                        .confirmSigning(presenter.customerId, providerName, code, sessionId)
                                        .n(CompletionAction(1, presenter), ErrorAction(10, presenter))
                                    presenter.disposables.b(sub)
                                }
                            }
                        }
                    }
                    Activity.RESULT_CANCELED -> {
                        presenter.view().showLoading(false)
                        presenter.view().showErrorMessage(data?.let { SigningActivity.SigningIntents.getErrorCode(it) })
                        Analytics.trackEvent(null, "wearables-signing-cancelled", "Wearables signing cancelled", null)
                    }
                    // RESULT_FIRST_USER reports like a cancel but logs the failure event first.
                    1 -> {
                        Analytics.trackEvent(null, "wearables-signing-failed", "Wearables signing failed", null)
                        presenter.view().showLoading(false)
                        presenter.view().showErrorMessage(data?.let { SigningActivity.SigningIntents.getErrorCode(it) })
                    }
                    else -> {}
                }
                return Unit
            }
        }
    }
}
