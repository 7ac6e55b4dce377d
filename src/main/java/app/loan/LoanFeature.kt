package app.loan

import nb.common.config.AppVariant

/** The fee and amount parts of a following payment, each shown where its [LoanField] is enabled. */
enum class LoanFeature(private val field: LoanField) {
    DEFAULT_INTEREST(LoanField.DEFAULT_INTEREST),
    PAYMENT_FEES(LoanField.PAYMENT_FEES),
    INSURANCE(LoanField.INSURANCE);

    fun isAvailableFor(loan: Loan, variant: AppVariant): Boolean = field.isEnabled(loan, variant)
}
