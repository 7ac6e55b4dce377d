package app.transactions.ui

/** The notice row after the debit interest rates: the negative-interest warning of the account details list. */
typealias NoticeItem = items.NegativeInterestItem
