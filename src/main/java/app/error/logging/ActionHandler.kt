/*
 * Runs one of six callbacks picked by caseIndex against the object in target: it rebuilds a
 * fragment's transaction rows, forwards a back press, schedules a widget auth refresh, enables a
 * nickname error, delivers a picked date, or, for any other index, shows a toast. target and the
 * argument are cast unchecked, so a caseIndex paired with the wrong objects throws
 * ClassCastException when invoked.
 */
package app.error.logging

import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.analytics2.Analytics
import app.auth.token.AuthToken
import auth3.AuthorizationHandlerImpl
import app.directdebit4.ApplyAgreementFragment
import app.disputes.binding.ComposeScrollBinding
import app.payment.form.PaymentFormPresenter2
import app.transactions4.Transaction2
import app.ui6.DatePickerController
import app.common.flow.FlowExtensions
import nb.features.welleza.ui.disputedtransactions.DisputedTransactionsSummaryFragment
import nb.features.microwebapps.view.CalvaFenFragment
import nb.features.mmf.R
import nb.features.platformwidget.common.authentication.WidgetAuthRefreshWorker
import java.util.concurrent.TimeUnit

class ActionHandler(
    val caseIndex: Int,
    val target: Any?
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (caseIndex) {
            0 -> {
                val items = p1 as List<Transaction2>
                val fragment = target as DisputedTransactionsSummaryFragment
                val container = (fragment.binding as ComposeScrollBinding).actionContainer
                // Clearing first means each new list replaces the rows instead of appending to
                // them; an empty list leaves the container empty.
                container.removeAllViews()
                items.map {
                    // Inflated with attachToRoot false, so the row gets the container's layout
                    // params but is only added by the forEach below, after bindProductView has
                    // filled it.
                    val view = fragment.layoutInflater.inflate(
                        R.layout.mmf_two_row_product_with_bg,
                        (fragment.binding as ComposeScrollBinding).actionContainer,
                        false
                    ).apply {
                        isFocusable = true
                    }
                    DisputedTransactionsSummaryFragment.bindProductView(view, it)
                    view
                }.forEach {
                    (fragment.binding as ComposeScrollBinding).actionContainer.addView(it)
                }
            }

            1 -> {
                Analytics.tracker.trackEvent("back")
                val fragment = target as ApplyAgreementFragment
                fragment.presenter.onBackPressed()
            }

            2 -> {
                val authToken = p1 as AuthToken
                val context = (target as AuthorizationHandlerImpl).context
                // expiresIn is read as seconds: a token with expiresIn 3600 schedules the refresh
                // worker about an hour later.
                val delay = authToken.expiresIn
                val request = OneTimeWorkRequest.Builder(WidgetAuthRefreshWorker::class.java)
                    .setInitialDelay(delay.toLong(), TimeUnit.SECONDS)
                    .build()
                // REPLACE under the fixed name WidgetAuthWorker cancels any refresh still pending,
                // so only the latest token's schedule runs.
                WorkManager.getInstance(context)
                    .enqueueUniqueWork("WidgetAuthWorker", ExistingWorkPolicy.REPLACE, request)
            }

            3 -> {
                val presenter = target as PaymentFormPresenter2
                presenter.nicknameErrorEnabled = true
            }

            4 -> {
                val selectedTime = p1 as Long
                val dateOverride = target as DatePickerController
                dateOverride.onDateSelected.invoke(
                    dateOverride.requestCode,
                    FlowExtensions.fromMillis(selectedTime)
                )
                // release() runs only after the listener has been called with the date.
                dateOverride.release()
            }

            else -> {
                val calvaFenFragment = target as CalvaFenFragment
                calvaFenFragment.showToast2(p1 as String)
            }
        }
    }
}
