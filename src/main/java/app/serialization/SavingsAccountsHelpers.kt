package app.serialization

/** The balance and restriction checks of savings accounts, under their top-level name. */
typealias SavingsAccountsHelpers = SavingsAccounts.SavingsAccountsHelpers
