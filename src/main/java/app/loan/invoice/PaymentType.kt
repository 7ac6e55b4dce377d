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

    companion object {
        /** All constants indexed by ordinal, for decoding parcels. */
        @JvmField
        val byOrdinal: Array<PaymentType> = values()
    }
}
