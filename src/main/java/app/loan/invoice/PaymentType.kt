package app.loan.invoice

import androidx.annotation.StringRes
import faq.model.common.uitoolkit.R

/**
 * The kind of a payment or transfer. Parcels carry it by ordinal ([byOrdinal]), so the declaration
 * order is part of the parcel format; the API sends it under its constant name.
 */
enum class PaymentType {
    NORMAL,
    GIRO,
    BANKGIRO,
    PLUSGIRO,
    LBAN,
    OWN_TRANSFER,
    CROSSBORDER,
    EINVOICE,
    DIRECT_DEBIT,
    BS,
    LOAN_REPAYMENT,
    EMPTY;

    /** The string the API (and payment analytics) use for this type: its constant name. */
    val value: String
        get() = name

    /**
     * The household type label shown after a payment's date; 0 for types without a label of their
     * own. BS (Betalingsservice) is the direct debit of variant 0, so it shares the direct debit label.
     */
    @get:StringRes
    val labelRes: Int
        get() = when (this) {
            DIRECT_DEBIT, BS -> R.string.Menu_Payments_DirectDebit
            EINVOICE -> R.string.Payments_Household_Type_einvoice
            GIRO -> R.string.Payments_Household_Type_giro
            LOAN_REPAYMENT -> R.string.Payments_Household_Type_loan_redemption
            else -> 0
        }

    /** The type's name on the payment details page; the types without a household label have their own. */
    @get:StringRes
    val textResId: Int
        get() = when (this) {
            NORMAL -> R.string.Payment_CrossBorder_PaymentType_Normal
            BANKGIRO -> R.string.Payments_AccountType_Bankgiro
            PLUSGIRO -> R.string.Payments_AccountType_Plusgiro
            LBAN -> R.string.Payment_Corp_PaymentType_lban
            OWN_TRANSFER -> R.string.G_OwnTransfer
            CROSSBORDER -> R.string.Menu_Corporate_Payments_International_Payments
            else -> labelRes
        }

    companion object {
        /** All constants indexed by ordinal, for decoding parcels. */
        @JvmField
        val byOrdinal: Array<PaymentType> = values()
    }
}
