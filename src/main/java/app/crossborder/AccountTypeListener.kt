package app.crossborder

import app.loan.invoice.AccountType

/** Hears the receiver account type that the cross-border payment form settles on. */
fun interface AccountTypeListener {
    fun onAccountTypeChanged(accountType: AccountType)
}
