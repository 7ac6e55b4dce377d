/*
 * Delivers an activity result to the fragment that launched the activity, and the kind chosen at
 * construction decides how the result is read. For kind 0 the owner must be an
 * AddAgreementFragment. A successful signing result that carries an order reference and a code
 * confirms the agreement through its presenter's direct debit service, and failures are shown as
 * errors on the presenter's view. Any other kind treats the owner as an
 * ActionableInsightShowAllFragment and resets its presenter on success.
 */
package app.directdebit4

import android.content.Intent
import app.actions3.ActionRunnable
import app.actions3.AddAgreementPresenter
import app.actions3.ConfirmAgreementErrorConsumer
import app.actions3.RetryRunnable
import app.account3.DirectDebitAccount
import app.directdebit2.DirectDebitSignature
import app.directdebit2.NewDirectDebitAgreement
import app.fragment.BaseMvpFragment
import insights.actionable.ActionableInsightShowAllFragment
import insights3.ActionableInsightsPresenter
import nb.features.authentication.signing.SigningActivity
import androidx.activity.result.ActivityResult as LaunchResult
import androidx.activity.result.ActivityResultCallback as LaunchResultCallback

/**
 * owner is cast to a concrete fragment type only when a result arrives, so pairing a kind with the
 * wrong fragment fails with a ClassCastException at that point.
 */
class ActivityResultHandler(
    val owner: BaseMvpFragment<*, *>,
    val kind: Int
) : LaunchResultCallback<LaunchResult> {
    override fun onActivityResult(result: LaunchResult) {
        when (kind) {
            0 -> {
                val data: Intent? = result.data
                // With no result Intent, a kind-0 result is dropped whatever its result code.
                if (data != null) {
                    val presenter: AddAgreementPresenter = (owner as AddAgreementFragment).presenter as AddAgreementPresenter
                    // -1 is Activity.RESULT_OK
                    if (result.resultCode == -1) {
                        val orderReference: String? = data.getStringExtra("order_reference")
                        val code: String? = data.getStringExtra("code")
                        // Both extras must be present and non-empty. For example, a valid
                        // reference with an empty code falls to the else branch and shows the
                        // default error.
                        if (orderReference != null && orderReference.length != 0 && code != null && code.length != 0) {
                            presenter.view.showLoading()
                            // The agreement is built as AddAgreementFragment.sign built it for the
                            // signing request. The subscription is added to the presenter's
                            // disposables, so it is disposed together with the others it holds;
                            // the loading ends however the confirmation ends.
                            val accountId = presenter.account?.id ?: ""
                            // accountId serves as both the agreement's account id and the account
                            // number, so with no account on the presenter both are empty strings.
                            presenter.disposables.add(
                                presenter.directDebitService.confirmAgreement(
                                    orderReference,
                                    DirectDebitSignature(code),
                                    NewDirectDebitAgreement(
                                        accountId,
                                        DirectDebitAccount(accountNumber = accountId),
                                        presenter.pbsNumber,
                                        presenter.debitorNumber,
                                        presenter.customerReference
                                    )
                                ).doFinally(ActionRunnable(presenter, 0))
                                    .subscribe(RetryRunnable(presenter, 0), ConfirmAgreementErrorConsumer(presenter))
                            )
                        } else {
                            // No error code: the screen's default error text.
                            presenter.view.showError("")
                        }
                    } else if (result.resultCode == 1) {
                        // Result code 1 counts as a signing failure, and a missing error code
                        // becomes the default error text. Codes other than -1 and 1, including 0,
                        // are ignored.
                        val errorCode: String? = SigningActivity.SigningIntents.getErrorCode(data)
                        presenter.view.showError(errorCode ?: "")
                    }
                }
            }
            else -> if (result.resultCode == -1) {
                ((this.owner as ActionableInsightShowAllFragment).presenter as ActionableInsightsPresenter).reset()
            }
        }
    }
}
