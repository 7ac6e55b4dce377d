/*
 * Runs UI actions for payment details, customer support, forms and scheduled work, one per kind,
 * with each branch casting target and returning. Kind 0 confirms a payment through the payment
 * repository. It relies on InsetsErrorHandler kind 0 to turn a failure into a ConfirmPaymentResult
 * before MultiCallback kind 1 receives it.
 */
package app.dispatch4

import android.view.View
import android.widget.EditText
import app.ui.insets.ViewTask
import accountlist.MultiCallback
import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import app.payment.ui.PaymentFormFragment
import app.rx.operators2.MaybeOnErrorResumeNext
import app.tasks.ItemAction
import app.actions3.DeferredTask
import app.sensors.DataCollector
import com.cydalia.ncc.SnackbarBuilder
import faq.model.common.uitoolkit.R
import nb.features.support.view.SupportCallCustomerService
import nb.features.support.view.SupportFragment
import java.util.Collections
import java.util.concurrent.ScheduledFuture

/**
 * Runs the action chosen by kind. target must match that branch's cast. Any kind outside 0 to 7
 * resets a DataCollector.
 */
class UiActionRunnable(
    @JvmField val kind: Int,
    @JvmField val target: Any,
) : Runnable {
    override fun run() {
        when (this.kind) {
            0 -> {
                val presenter = this.target as PaymentDetailsPresenter
                // This tracks the same analytics event name as ActionRunnable kind 0, but this
                // branch shows loading and confirms the payment rather than calling onEditClicked.
                Analytics.trackInteraction("Confirm-payment-from-details", InteractionEvent.ComponentType.BUTTON, null)
                presenter.view().showLoading()
                // paymentData must be set. Its single external id is sent as a one-element list.
                val list = Collections.singletonList(presenter.paymentData!!.externalId)
                val maybe = presenter.paymentRepository.confirmPayments(list)
                val errorHandler = InsetsErrorHandler(0)
                MaybeOnErrorResumeNext(
                    maybe,
                    errorHandler,
                ).subscribe(
                    MultiCallback(
                        1,
                        presenter,
                    ),
                    K8.a_2.e,
                )
                return
            }

            1 -> {
                @Suppress("UNUSED_VARIABLE")
                val requestCode = SupportCallCustomerService.PERMISSION_REQUEST_CODE
                // The snackbar is built on the SupportCallCustomerService object itself and styled
                // as an error for missing call permission.
                val builder = SnackbarBuilder(this.target as SupportCallCustomerService, 0)
                builder.setErrorStyle()
                builder.setMessage(R.string.MySupport_CallCustomerService_Widget_NoCallPermission)
                builder.show()
                return
            }

            2 -> {
                // Selects the support tab in the bottom navigation ("support_notify_bottom_bar").
                (this.target as SupportFragment).appBarViewModel.setChangeBottomNavTab(SupportFragment.FeatureFilter())
                return
            }

            3 -> {
                (this.target as ScheduledFuture<*>).cancel(true)
                return
            }

            4 -> {
                (this.target as ItemAction.Listener).dispatch()
                return
            }

            5 -> {
                // The scanner button may be absent. When it is present, its click listener runs as
                // if the button were tapped.
                val imageButton = (this.target as PaymentFormFragment)
                    .embeddedScannerButton
                imageButton?.callOnClick()
                return
            }

            6 -> {
                this.target as DeferredTask
                return
            }

            7 -> {
                val editText: View = this.target as EditText
                editText.requestFocus()
                // Posting shows the soft keyboard for the field (ViewTask kind 0) on a later pass of
                // the view's message queue, after requestFocus has returned.
                editText.post(ViewTask(0, editText))
                return
            }

            else -> {
                (this.target as DataCollector).reset()
                return
            }
        }
    }
}
