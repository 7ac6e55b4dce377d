package paymentview

import mvp.BaseView
import java.time.LocalDate

/** A payment screen that lets the user pick the payment date. */
interface PaymentDateView : BaseView {

    /** Opens the date picker on [initialDate], allowing [minDate] to [maxDate]. */
    fun showDatePicker(initialDate: LocalDate, minDate: LocalDate, maxDate: LocalDate)
}
