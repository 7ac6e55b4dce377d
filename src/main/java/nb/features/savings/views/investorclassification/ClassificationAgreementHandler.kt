/*
 * Acts on the agreement in a Content state. An agreement that is not yet saved and has a signature
 * id hides the app bar actions and launches SigningActivity through the fragment's
 * signingLauncher. A saved one shows a full-screen confirmation dialog whose result
 * CallbackHandler receives. No agreement, or an unsaved one without a signature id, does nothing.
 */
package nb.features.savings.views.investorclassification

import android.os.Bundle
import app.appbar.AppBarViewModel
import app.ui2.CaptureResultAdapter
import app.transactions3.CallbackHandler
import com.cydalia.ncc.NccFullScreenIconDialog
import app.common.text.TransitionInsetsListener
import faq.model.common.uitoolkit.R
import nb.features.authentication.signing.SigningActivity
import app.savings.SavingsUiState

class ClassificationAgreementHandler(
    private val state: SavingsUiState.Content,
    private val fragment: InvestorClassificationV2Fragment
) {
    fun handle() {
        val agreement = state.agreement
        val signatureId = agreement?.signatureId
        if (agreement != null && !state.classificationSaved && signatureId != null) {
            (fragment.appBarViewModelLazy.value as AppBarViewModel).hideActions()
            fragment.signingLauncher.launch(
                SigningActivity.SigningIntents.createIntent(
                    fragment.requireContext(),
                    signatureId
                )
            )
        } else if (agreement != null && state.classificationSaved) {
            val fragmentManager = fragment.parentFragmentManager
            // The listener is set before the state check, so it is registered even when the dialog
            // is skipped. With the fragment as owner, results are delivered only while it is
            // started.
            fragmentManager.setFragmentResultListener(
                "nccFullScreenConfirmation",
                fragment,
                CallbackHandler(1, fragment)
            )
            // Showing a DialogFragment after the state is saved would throw IllegalStateException
            // on commit, so in that case the dialog is not shown.
            if (!fragmentManager.isStateSaved) {
                val formattedText: String =
                    fragment.getString(R.string.Savings_Investor_Classification_Agreement_Signed)
                val icon = R.drawable.uitk_ok
                val newInstance: NccFullScreenIconDialog =
                    TransitionInsetsListener.newCheckedInstance(
                        formattedText, "text",
                        formattedText, "text"
                    )
                val bundle: Bundle = CaptureResultAdapter.createBundle(
                    "dialog_icon",
                    "dialog_text",
                    formattedText,
                    icon
                )
                bundle.putString("confirmation_dialog_request_key", null)
                newInstance.arguments = bundle
                newInstance.show(fragmentManager, "InvestorClassificationConfirmationDialog")
            }
        }
    }
}
