package app.loanicons

import androidx.annotation.DrawableRes
import app.loan.Loan
import app.loans.CAR_LOAN_PRODUCT_CODES
import app.payments.accounts.ProductSubCategory
import nb.common.assets.loan_icons.R

/**
 * The icon of [loan]: home flex loans and mortgages have their own, credit loans the limit icon,
 * and the other loans are told apart by product code (car, study or other).
 */
@DrawableRes
fun getLoanIcon(loan: Loan): Int = when (loan.productSubCategory) {
    ProductSubCategory.HOME_FLEX_LOAN -> R.drawable.loan_icon_flex
    ProductSubCategory.MORTGAGE -> R.drawable.loan_icon_house
    ProductSubCategory.CREDIT_LOAN -> R.drawable.loan_icon_limit
    else -> when {
        loan.productCode in CAR_LOAN_PRODUCT_CODES -> R.drawable.loan_icon_car
        loan.productCode == "FI50000" -> R.drawable.loan_icon_study
        else -> R.drawable.loan_icon_other
    }
}
