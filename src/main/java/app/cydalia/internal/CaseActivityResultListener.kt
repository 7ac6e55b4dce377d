/*
 * Receives the outcome of a launched activity and routes it by caseIndex to one of three fragment
 * reactions, casting target to the fragment type that branch expects. Branch 0 shows a snackbar on
 * the support screen for result code 99. Branch 1 resets and reloads the direct debit agreement
 * list after an OK result. Every other index maps a token exchange result code to a runnable that
 * waits until the fragment resumes. The constructor pair must match, because a caseIndex paired
 * with a target of another type fails with ClassCastException on the first result.
 */
package app.cydalia.internal

import app.actions.CallbackInvoker
import app.actions3.AgreementsPresenter
import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import androidx.recyclerview.widget.RecyclerView
import com.cydalia.ncc.SnackbarBuilder
import app.directdebit.DirectDebitUtils
import app.dispatch3.ActionRunnable
import app.ui.util.EventUtils
import adapter.ItemException
import app.dispatch4.MenuActionRunnable
import app.fragment.BaseMvpFragment
import faq.model.common.uitoolkit.R
import nb.features.directdebit.view.DirectDebitAgreementListFragment
import nb.features.support.view.SupportFragment
import androidx.activity.result.ActivityResult as ActivityOutcome
import activityresult.ResultCallback
import tokenexchange.TokenExchangeFragment

class CaseActivityResultListener(
    val target: BaseMvpFragment<*, *>,
    val caseIndex: Int
) : ResultCallback<ActivityOutcome> {

    override fun onResult(p0: ActivityOutcome) {
        val result = p0
        when (caseIndex) {
            0 -> {
                // Any other code shows nothing, including RESULT_OK (-1) and RESULT_CANCELED (0).
                if (result.resultCode == 99) {
                    val b = SnackbarBuilder((target as SupportFragment).view, 0)
                    b.setMessage(R.string.MeetingAdmin_MeetingScheduled)
                    b.show()
                }
            }
            1 -> {
                val resultCode = result.resultCode
                val self = target as DirectDebitAgreementListFragment
                // Only RESULT_OK (-1) does anything here, and outside the enrolment variant even
                // an OK result is ignored.
                if (resultCode == -1) {
                    val config = self.config
                    if (DirectDebitUtils.isEnrolmentVariant(config)) {
                        // The adapter is cleared and then notified so that the old rows leave the
                        // screen before the presenter reloads.
                        val variant5 = self.agreementAdapter
                        if (variant5 != null) {
                            variant5.clear()
                        }
                        val itemAdapter: RecyclerView.Adapter<*>? = self.agreementAdapter
                        if (itemAdapter != null) {
                            itemAdapter.notifyDataSetChanged()
                        }
                        val agreementsPresenter = self.presenter as AgreementsPresenter
                        // Resetting creditors, maxItems and limitReached means the following
                        // load() does not start from values kept from the previous list.
                        agreementsPresenter.creditors = null
                        agreementsPresenter.maxItems = 0
                        agreementsPresenter.limitReached = false
                        val intentHolder = result.data
                        // The launched screen reports what it did through the "action" extra; a
                        // null intent or a missing extra falls through to the plain reload in the
                        // else branch.
                        val stringExtra = intentHolder?.getStringExtra("action")
                        val obj12 = "delete"
                        if (obj12 == stringExtra) {
                            Analytics.trackInteraction("succesfully-deleted", InteractionEvent.ComponentType.OTHER, null)
                            val agreementsPresenter2 = self.presenter as AgreementsPresenter
                            val a2 = config.country
                            // Deletion feedback is built only for country value 3; any other value
                            // throws IllegalArgumentException after the list has already been
                            // cleared and before any load() runs.
                            if (a2 != 3) {
                                val msg = "Unsupported country"
                                val exception = IllegalArgumentException(msg)
                                throw exception
                            }
                            val feedbackMessage = ItemException(
                                R.string.DirectDebit_DeletePaymentAndAgreement_Success,
                                R.string.DirectDebit_Deleted_Feedback_Sweden
                            )
                            // The ItemException carries the two success strings into the reload,
                            // while the non-delete path passes null instead.
                            agreementsPresenter2.load(feedbackMessage)
                            // The deleted feedback (dialog or snackbar) of the list screen.
                            self.hideSelection()
                        } else {
                            val agreementsPresenter3 = self.presenter as AgreementsPresenter
                            agreementsPresenter3.load(null)
                        }
                    }
                }
            }
            else -> {
                val resultCode = result.resultCode
                val self = target as TokenExchangeFragment
                val obj2: Any?
                if (resultCode != -1 && resultCode != 0) {
                    if (resultCode != 1) {
                        obj2 = null
                    } else {
                        obj2 = MenuActionRunnable(3, self)
                    }
                } else {
                    obj2 = ActionRunnable(4, self)
                }
                if (obj2 != null) {
                    // runOnResume defers the callback until the fragment is resumed, because
                    // activity results are delivered before the fragment's onResume.
                    EventUtils.runOnResume(self) { CallbackInvoker(11, obj2).invoke() }
                }
            }
        }
    }
}
