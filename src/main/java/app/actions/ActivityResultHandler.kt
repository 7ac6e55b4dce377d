/*
 * Turns activity results into follow-up work on the screen that launched the activity; kind
 * decides both how target is cast and which branch runs. Kind 0 finishes the crossborder form's
 * activity whatever the result. Kind 1 handles the outcome of a signing step for a deposit
 * transfer. Kind 2 shows a general error on the FAQ screen. Every other kind finishes the payment
 * activity unless the result was OK. A kind paired with a target of another type fails with
 * ClassCastException.
 */
package app.actions

import faq.model.common.uitoolkit.R
import faq.model.common.uitoolkit.widget.LceContainerLayout
import nb.features.payment.pay.view.PaymentActivity
import nb.features.support.view.FaqContentFragment
import app.analytics2.Analytics
import app.torrirex.ActionRunner
import app.torrirex.TorriRexTransferPresenter
import app.handlers.ErrorActionConsumer
import app.signing.SigningCredentials
import app.api.DepositTransferApi
import app.api.TaskRunnable
import deposit.DepositTransferFragment
import com.cydalia.ncc.SnackbarBuilder
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

class ActivityResultHandler(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
) : ActivityResultCallback<ActivityResult> {
    /**
     * Kinds 1 to 3 branch on result.resultCode, whose values -1, 0 and 1 match Activity.RESULT_OK,
     * RESULT_CANCELED and RESULT_FIRST_USER.
     */
    override fun onActivityResult(result: ActivityResult) {
        when (kind) {
            0 -> (target as CrossborderFormFragment).requireActivity().finish()
            1 -> {
                val fragment = target as DepositTransferFragment
                when (result.resultCode) {
                    -1 -> {
                        // The presenter is cast to TorriRexTransferPresenter because the
                        // confirmation needs its confirmationId, transferNumber and
                        // depositTransferService.
                        val presenter = fragment.presenter as TorriRexTransferPresenter
                        // An OK result that carries no Intent throws IllegalArgumentException
                        // here, before any dialog can be shown.
                        val data = requireNotNull(result.data)
                        val signingResponse = data.getStringExtra("order_reference")
                        when {
                            // A missing or empty order_reference counts as a failed signing: the
                            // flow stops at an error dialog and no confirmation is sent.
                            signingResponse.isNullOrEmpty() -> presenter.view.showErrorDialog("invalid_signing_response", null)
                            else -> {
                                // Both values must already be set on the presenter; if either is
                                // null, requireNotNull throws before anything is sent.
                                val confirmationId = requireNotNull(presenter.confirmationId)
                                val transferNumber = requireNotNull(presenter.transferNumber)
                                val credentials = SigningCredentials(confirmationId, signingResponse)
                                val service = presenter.depositTransferService
                                val confirmation = (service.depositTransferApi as DepositTransferApi)
                                    .confirmDepositTransfer(service.prefix as String, transferNumber, credentials)
                                    .observeOn(E8.b_2.a())
                                    .doOnComplete { TaskRunnable(0, service).run() }
                                val disposable = confirmation.subscribe(
                                    ActionRunner(presenter, 0),
                                    ErrorActionConsumer(2, presenter)
                                )
                                presenter.disposables.b(disposable)
                            }
                        }
                    }
                    0 -> {
                        // A cancelled signing is logged as an error event. The state layout is
                        // then set back to CONTENT and a snackbar shows the cancellation message.
                        Analytics.logError(null, "deposittransfer_error", "signing_canceled", null)
                        fragment.requireBinding().stateLayout.setState(LceContainerLayout.ViewState.CONTENT)
                        val snackbar = SnackbarBuilder(fragment.view, 0)
                        snackbar.setup()
                        snackbar.setMessage(R.string.TorriRex_Signing_Cancelled_Error)
                        snackbar.show()
                    }
                    // RESULT_FIRST_USER is treated as a signing error; any other code is ignored.
                    1 -> fragment.showErrorDialog("signing_error", null)
                    else -> Unit
                }
            }
            2 -> {
                if (result.resultCode == 1) {
                    (target as FaqContentFragment).showErrorMessage(R.string.error_general)
                }
            }
            else -> {
                // Any result other than OK, including a cancel, closes the payment activity.
                if (result.resultCode != -1) {
                    (target as PaymentActivity).finish()
                }
            }
        }
    }
}
