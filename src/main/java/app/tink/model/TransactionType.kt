package app.tink.model

/** The top-level kind of a Tink category, and so of the transactions filed under it. */
public enum class TransactionType {
    EXPENSES,
    INCOME,
    TRANSFERS,
}
