/*
 * Runs a deferred piece of screen work when invoked as a no-argument function, with the branch
 * chosen by kind. With kind 0 it reads a signing activity result and moves the dispute view model
 * either into enrolment completion or into a finished state, logging signing errors first. Any
 * other kind shows a full-screen confirmation dialog on a card-blocking fragment and records a
 * screen view. Nothing runs at construction; all casts happen inside invoke.
 */
package app.mellenix.ui

import android.app.Activity
import android.os.Bundle
import androidx.activity.result.ActivityResult
import app.di.modules.DisputeViewModel
import identity.trackScreen
import app.logging.EventLogger
import app.logging.LogParams
import kotlinx.coroutines.flow.update
import faq.model.common.uitoolkit.R
import nb.features.authentication.signing.SigningActivity
import nb.features.cards.R as CardsR
import nb.features.cards.view.CardPermanentBlockFragment
import com.cydalia.ncc.NccFullScreenConfirmationDialog
import java.util.ArrayList

/**
 * owner and data are untyped, and their meaning depends on kind. With 0, owner is the
 * ActivityResult and data the BankDetailsView; otherwise owner is the CardPermanentBlockFragment
 * and data the list of body lines. A mismatch throws ClassCastException only when invoked.
 */
internal class DeferredAction(
    private val kind: Int,
    private val owner: Any?,
    private val data: Any?,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                val result = owner as ActivityResult
                val code = result.data?.getStringExtra("code")
                // The signing error is read whenever the result carries an intent, but only the
                // RESULT_FIRST_USER branch uses it.
                val signingError = result.data?.let { SigningActivity.getSigningError(it) }
                val viewModel = (data as BankDetailsView).viewModel
                val uiState = viewModel.disputeState
                // This when has no else branch, so any other result code leaves the dispute state
                // untouched.
                when (result.resultCode) {
                    // Completion needs the auth code. An OK result without one ends in the same
                    // DONE state as a cancel.
                    Activity.RESULT_OK -> if (code != null) {
                        viewModel.completeEnrolment(
                            enrolledCardPart = uiState.value.enrolledCardPart,
                            nasaAuthCode = code,
                            nasaSigningOrderId = uiState.value.nasaSigningOrderId,
                        )
                    } else {
                        // update replaces the whole state. Only the signing order id and enrolled
                        // card part carry over, and signingToken is reset to an empty string.
                        uiState.update {
                            DisputeViewModel.DisputeState(
                                status = DisputeViewModel.Status.DONE,
                                nasaSigningOrderId = uiState.value.nasaSigningOrderId,
                                signingToken = "",
                                enrolledCardPart = uiState.value.enrolledCardPart,
                            )
                        }
                    }
                    Activity.RESULT_CANCELED -> uiState.update {
                        DisputeViewModel.DisputeState(
                            status = DisputeViewModel.Status.DONE,
                            nasaSigningOrderId = uiState.value.nasaSigningOrderId,
                            signingToken = "",
                            enrolledCardPart = uiState.value.enrolledCardPart,
                        )
                    }
                    // The error is logged with the provider id before the state is set to DONE. A
                    // missing signing error is logged as an empty message.
                    Activity.RESULT_FIRST_USER -> {
                        val message = signingError ?: ""
                        val params = LogParams()
                        params.putString("provider", viewModel.providerState.value.providerId.toString())
                        EventLogger.logError(null, "enrol_click_to_pay_signing_error", message, null, params)
                        uiState.update {
                            DisputeViewModel.DisputeState(
                                status = DisputeViewModel.Status.DONE,
                                nasaSigningOrderId = uiState.value.nasaSigningOrderId,
                                signingToken = "",
                                enrolledCardPart = uiState.value.enrolledCardPart,
                            )
                        }
                    }
                }
            }
            else -> {
                val fragment = owner as CardPermanentBlockFragment
                val header = fragment.getString(R.string.Card_Household_CardBlocking_FeaturePromotion)
                val primaryButtonText = fragment.getString(R.string.G_Ok_Got_It)
                @Suppress("UNCHECKED_CAST")
                val bodyList = data as ArrayList<String>
                val dialog = NccFullScreenConfirmationDialog()
                // Arguments are set before show so the dialog can read them when it is created.
                // Body text and the secondary button are null, so only the body list and one
                // button are given.
                dialog.arguments = Bundle().apply {
                    putInt("dialog_drawable_id", CardsR.drawable.ic_success_cancel_card)
                    putString("dialog_header", header)
                    putString("dialog_body_text", null)
                    putStringArrayList("dialog_body_list", bodyList)
                    putString("dialog_primary_button_text", primaryButtonText)
                    putString("dialog_secondary_button_text", null)
                    putBoolean("dialog_has_margins", true)
                    putBoolean("dialog_smaller_image", true)
                }
                // Using the child fragment manager ties the dialog to this fragment's lifecycle;
                // no tag is given.
                dialog.show(fragment.childFragmentManager, null)
                fragment.trackScreen(
                    fragment.category + "/feature-promotion",
                )
            }
        }
    }
}
