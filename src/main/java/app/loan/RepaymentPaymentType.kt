package app.loan

import androidx.annotation.StringRes
import faq.model.common.uitoolkit.R

/** How a loan's instalments are laid out ("payment_type" of the repayment plan), with its text. */
enum class RepaymentPaymentType(@StringRes val textRes: Int) {
    /** Equal payments, interest and instalment together. */
    ANNUITY(R.string.Loans_PaymentType_Annuity),
    /** Equal instalments, with the interest on top falling over time. */
    SERIAL(R.string.Loans_PaymentType_Serial)
}
