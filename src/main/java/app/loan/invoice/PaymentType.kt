package app.loan.invoice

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

    companion object {
        /** All constants indexed by ordinal, for decoding parcels. */
        @JvmField
        val byOrdinal: Array<PaymentType> = values()
    }
}
