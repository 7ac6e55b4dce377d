package app.tink.model

/** How a Tink transaction was made (its "type" on the wire). */
public enum class TransactionKind {
    DEFAULT,
    CREDIT_CARD,
    EINVOICE,
    PAYMENT,
    TRANSFER,
    WITHDRAWAL,
}
