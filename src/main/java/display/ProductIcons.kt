package display

import app.loan.Loan
import app.loans.CAR_LOAN_PRODUCT_CODES
import app.payments.accounts.Product
import app.payments.accounts.ProductCategory
import app.payments.accounts.ProductSubCategory
import nb.common.assets.loan_icons.R as LoanIcons

/**
 * The list icon of a loan product, chosen like the linked (Tink) loans' icons: home loans get the
 * house, home flex loans the flex icon, credit loans the limit icon, car loans (by product code)
 * the car, other loans the general icon. Products that are not loans get 0 (no icon).
 */
val Product.loanIcon: Int
    get() = if (overTimeData != ProductCategory.LOAN) {
        0
    } else when {
        settings == ProductSubCategory.MORTGAGE -> LoanIcons.drawable.loan_icon_house
        settings == ProductSubCategory.HOME_FLEX_LOAN -> LoanIcons.drawable.loan_icon_flex
        settings == ProductSubCategory.CREDIT_LOAN -> LoanIcons.drawable.loan_icon_limit
        (this as? Loan)?.productCode in CAR_LOAN_PRODUCT_CODES -> LoanIcons.drawable.loan_icon_car
        else -> LoanIcons.drawable.loan_icon_other
    }
