/*
 * Handles one activity result by dispatching on targetType, which is fixed at construction. Type 0
 * expects an advisor details fragment, type 1 an agreement editor, and any other value a text
 * chat; target must be that fragment type or the cast throws. For type 1, a successful result with
 * both signing extras starts a signature update whose outcome drives the presenter's view, and any
 * other result shows the pending account again.
 */
package app.cydalia.internal

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.directdebit4.EditAgreementFragment
import app.actions3.DirectDebitSetupPresenter
import app.agreement.SigningSignature
import android.app.Activity
import app.chat3.TextChatFragment
import com.cydalia.ncc.SnackbarBuilder
import app.fragment.BaseMvpFragment
import faq.model.common.uitoolkit.R
import app.rx.operators2.MaybeObserveOn
import scheduler.Schedulers

class SupportActivityResultHandler(
    val target: BaseMvpFragment<*, *>,
    val targetType: Int
) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        when (targetType) {
            0 -> {
                // Only result code 99 shows the scheduled-meeting snackbar; every other code is
                // ignored.
                if (result.resultCode == 99) {
                    (target as PersonalAdvisorDetailsFragment).apply {
                        with(SnackbarBuilder(snackbarContainer, 0)) {
                            setMessage(R.string.MeetingAdmin_MeetingScheduled)
                            show()
                        }
                    }
                }
            }
            1 -> {
                val fragment = target as EditAgreementFragment
                if (result.resultCode == Activity.RESULT_OK) {
                    result.data?.let { data ->
                        val orderRef = data.getStringExtra("order_reference")
                        val userRef = data.getStringExtra("code")

                        // If the data is null or either extra is missing, nothing happens and the
                        // view is left as it was.
                        if (orderRef != null && userRef != null) {
                            val presenter = fragment.presenter as DirectDebitSetupPresenter
                            // The constructor takes the code extra first and the order reference
                            // second.
                            val signature = SigningSignature(userRef, orderRef)
                            // The view is notified before the update is sent; the success or error
                            // handler below runs later.
                            presenter.view().onRetry()

                            val signing = presenter.service.updateSignature(signature)
                            val subscription = MaybeObserveOn(signing, Schedulers.mainScheduler())
                                .subscribe(
                                    { response ->
                                        val view = presenter.view()
                                        view.onSubmit()
                                        view.onSignReviewCompleted(response)
                                    },
                                    { _ ->
                                        // A failed update shows the screen's error state.
                                        presenter.view().onCancel()
                                    }
                                )
                            // Kept in the presenter's disposables rather than dropped, so the
                            // presenter can dispose it.
                            presenter.disposables.add(subscription)
                        }
                    }
                } else {
                    // Any result other than RESULT_OK, cancellation included, lands here.
                    val presenter = fragment.presenter as DirectDebitSetupPresenter
                    // fails fast when the creditor was never set
                    presenter.creditor
                    presenter.view().onSubmit()
                    presenter.pendingAccount?.let { account ->
                        presenter.view().showAccount(account)
                    }
                }
            }
            else -> {
                // Only result code 1 shows the general error; other codes do nothing.
                if (result.resultCode == 1) {
                    val chat = target as TextChatFragment
                    chat.showError(chat.requireContext().getString(R.string.error_general))
                }
            }
        }

    }
}
