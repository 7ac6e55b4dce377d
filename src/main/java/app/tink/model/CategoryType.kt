package app.tink.model

/** A transaction's category_type holds the same values as a category's type. */
public typealias CategoryType = TransactionType
