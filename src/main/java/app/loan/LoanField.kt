package app.loan

import nb.common.config.AppVariant

/**
 * The optional rows of a loan's details and following-payment sections. Each field lists the
 * countries ([AppVariant.country]) whose loans show it; a row is added only when its field is
 * enabled for the loan's variant and the loan has a value for it.
 */
enum class LoanField(private vararg val countries: Int) {
    CURRENCY(AppVariant.DK, AppVariant.FI, AppVariant.NO, AppVariant.SE),
    LOAN_PRODUCT_ID(AppVariant.DK, AppVariant.FI, AppVariant.NO, AppVariant.SE),
    REFERENCE_RATE(AppVariant.DK, AppVariant.FI, AppVariant.NO, AppVariant.SE),
    INTEREST_PERIOD(AppVariant.DK, AppVariant.FI, AppVariant.NO, AppVariant.SE),
    PAYMENT_FEES(AppVariant.DK, AppVariant.FI, AppVariant.NO, AppVariant.SE),
    DEFAULT_INTEREST(AppVariant.DK, AppVariant.FI, AppVariant.NO, AppVariant.SE),
    INSURANCE(AppVariant.DK, AppVariant.FI, AppVariant.NO, AppVariant.SE);

    /** Whether the field is shown for [loan] under [variant]. */
    fun isEnabled(loan: Loan, variant: AppVariant): Boolean = variant.country in countries
}
