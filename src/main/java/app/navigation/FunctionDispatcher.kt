/*
 * One Function1 serves several unrelated callbacks: kind selects the branch, and target holds the
 * object that branch casts and acts on. Each branch also casts p1 to the type it expects, so a
 * kind paired with the wrong owner or argument fails with ClassCastException. Every branch except
 * kind 2 returns Unit, kind 2 returns a Boolean, and an unknown kind throws
 * IllegalArgumentException.
 */
package app.navigation

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.agreements.model.Agreement
import app.bravelix.BraveLixBottomSheet
import app.actions.ClickHandler
import app.dialogs.DialogResultDispatcher
import app.loan.invoice.OcrRequest
import app.payment.form.PaymentFormPresenter
import app.prefs.SavingsHintViewModel
import provider.ProviderDetails
import androidx.activity.result.ActivityResult as ActivityResultData
import app.signing.viewmodel.SigningStateMapper
import io.reactivex.rxjava3.core.SingleEmitter
import app.signin.GetLoginUserIdUseCase
import app.signing.viewmodel.SigningViewModel
import kotlin.collections.AbstractMap
import kotlinx.coroutines.launch
import faq.model.common.uitoolkit.NbDialogFragment
import faq.model.common.uitoolkit.R
import nb.features.authentication.signing.SigningActivity
import nb.features.welleza.viewmodel.groundsofdispute.QuestionnaireElement
import nb.features.home.quickactions.view.trading.AdvancedTradingMiddlePageActivity
import nb.features.notification.view.NotificationPermissionRationaleFragment

/**
 * Shared single-argument function whose behaviour is chosen by [kind]; [target] is the captured owner.
 */
class FunctionDispatcher(@JvmField val kind: Int, @JvmField val target: Any?) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        val owner = target
        when (kind) {
            // Kind 0 shows a dialog with the Onboarding_Back, G_Logout and G_Cancel strings. It
            // then listens for the dialog's answer under the "NbDialog" key, bound to the
            // fragment's lifecycle.
            0 -> {
                val fragment = owner as NotificationPermissionRationaleFragment
                NbDialogFragment.show(
                    fragment,
                    null,
                    R.string.Onboarding_Back,
                    R.string.G_Logout,
                    R.string.G_Cancel
                )
                fragment.parentFragmentManager.setFragmentResultListener("NbDialog", fragment, DialogResultDispatcher(1, fragment))
                return Unit
            }

            1 -> {
                (owner as ClickHandler).invoke(p1 as Boolean)
                return Unit
            }

            // Kind 2 acts as a filter. It is true only when the provider's financialInstitutionId
            // equals the captured string, so only providers of that institution pass.
            2 -> return (p1 as ProviderDetails).financialInstitutionId == owner as String

            3 -> {
                (owner as MutableLiveData<Any?>).setValue(p1 as QuestionnaireElement)
                return Unit
            }

            4 -> {
                (owner as PaymentFormPresenter).view.setEndToEndReferenceError(p1 as Int)
                return Unit
            }

            5 -> {
                ((owner as AdvancedTradingMiddlePageActivity).tradingViewModel as SavingsHintViewModel)
                    .refreshState(true, p1 as Boolean)
                return Unit
            }

            6 -> {
                (owner as BraveLixBottomSheet).resultBundle
                    .putString("agreement_customer_name_extra", (p1 as Agreement).customerName)
                return Unit
            }

            // Kind 7 completes a pending Single. p1 is the image string, which is sent as an
            // OCR_MESSAGE request through a single onSuccess on the emitter.
            7 -> {
                val builder = OcrRequest.Builder()
                builder.image = p1 as String
                builder.ocrType = OcrRequest.OcrType.OCR_MESSAGE
                @Suppress("UNCHECKED_CAST")
                (owner as SingleEmitter<OcrRequest>).onSuccess(builder.build())
                return Unit
            }

            8 -> {
                val result = p1 as ActivityResultData
                // The "code" extra is read first, and SigningActivity.extractCode reads the intent
                // only when that extra is missing. Without result data the code is null.
                val code = result.data?.getStringExtra("code")
                    ?: result.data?.let { SigningActivity.extractCode(it) }
                val viewModel = owner as SigningViewModel
                val state = viewModel.mutableState

                // -1 and 0 are Activity.RESULT_OK and RESULT_CANCELED. 1 is RESULT_FIRST_USER,
                // which here carries a cancellation reported with a code.
                when (result.resultCode) {
                    -1 -> {
                        // Continuing needs both a code and a SigningInProgress state holding an
                        // order id; if either is missing, the state becomes GeneralError. For
                        // example, RESULT_OK with code "abc" while signing order 7 is in progress
                        // builds parameters (7, "abc").
                        val params = if (code != null) {
                            (state.value as? SigningViewModel.SigningState.SigningInProgress)?.signingOrderId?.let {
                                GetLoginUserIdUseCase.GetLoginUserIdUseCaseParameters(it, code)
                            }
                        } else {
                            null
                        }
                        if (params != null) {
                            // Any earlier signing job is cancelled and cleared before the new one
                            // is launched. This keeps a stale mapping from being left running
                            // alongside the new one.
                            viewModel.signingJob?.cancel(null)
                            viewModel.signingJob = null
                            viewModel.signingJob = viewModel.viewModelScope.launch {
                                SigningStateMapper(viewModel, params).map()
                            }
                        } else {
                            state.value = SigningViewModel.SigningState.GeneralError
                        }
                    }

                    0 -> state.value = SigningViewModel.SigningState.NotSigned

                    // Only the code "authentication_cancelled" maps to SigningCancelled. Any other
                    // code, or no code, becomes GeneralError.
                    1 -> state.value = code
                        ?.takeIf { it == "authentication_cancelled" }
                        ?.let { SigningViewModel.SigningState.SigningCancelled(it) }
                        ?: SigningViewModel.SigningState.GeneralError

                    else -> state.value = SigningViewModel.SigningState.GeneralError
                }
                return Unit
            }

            // The else arm came from the Kotlin standard library: FunctionDispatcherLibraryArms.
            else -> throw IllegalArgumentException("Unknown kind $kind")
        }
    }
}
