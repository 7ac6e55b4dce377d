package address

import faq.model.common.uitoolkit.R

/**
 * The kind of account a beneficiary is paid to. Stored by constant name (Gson, parcels and bundles
 * all use the name), so a renamed constant no longer reads back. The order is the one the callers'
 * ordinal branches read (PaymentFormPresenter2, RecipientActivity, PaymentUtils,
 * BeneficiaryItemBinder): 0-2 PG, BG and THIRD_PARTY, 3 CROSS_BORDER, 8 the Danish LBAN (clearing
 * number and account, 14 digits), 9 GIRO, 10 DOMESTIC.
 */
enum class BeneficiaryType {
    PG,
    BG,
    THIRD_PARTY,
    CROSS_BORDER,
    LBAN_NO,
    SALARY,
    SEPA,
    PENSION,
    LBAN,
    GIRO,
    DOMESTIC,
    ;

    /** The text naming this kind of account, shown after the account number. */
    val labelRes: Int
        get() = when (this) {
            PG -> R.string.Payments_AccountType_Plusgiro
            BG -> R.string.Payments_AccountType_Bankgiro
            THIRD_PARTY -> R.string.Beneficiary_Type_ThirdParty
            LBAN, LBAN_NO -> R.string.Beneficiary_Type_Lban
            GIRO -> R.string.Beneficiary_Type_Giro
            SEPA -> R.string.Beneficiary_Type_Sepa
            CROSS_BORDER -> R.string.Beneficiary_Type_CrossBorder
            DOMESTIC -> R.string.Beneficiary_Type_Domestic
            SALARY -> R.string.Beneficiary_Type_Salary
            PENSION -> R.string.Beneficiary_Type_Pension
        }
}
