package paymentdate

import accountlist.DispatchRunnable
import app.common.features.FeatureFlags
import mvp.BasePresenter
import nb.common.config.AppVariant
import payments.PaymentContext
import payments.PaymentForm
import paymentview.PaymentDateView
import java.time.LocalDate

/**
 * The payment date of a payment form: opens the picker on the date range the variant's rules allow
 * ([paymentrules.PaymentDates.Rules]) and keeps the date the user picks in [form].
 */
class PaymentDatePresenter(
    @JvmField val form: PaymentForm,
    @JvmField val paymentContext: PaymentContext,
    @JvmField val mode: AppVariant,
    @JvmField val options: FeatureFlags,
) : BasePresenter<PaymentDateView>() {

    /** Shows the picker, with the current date kept inside the allowed range (DispatchRunnable kind 3). */
    fun openDatePicker() {
        DispatchRunnable(3, this).run()
    }

    fun onDateSelected(date: LocalDate) {
        form.selectedDate = date
    }
}
