package app.fixedterm

import app.deposit.Account
import app.payments.accounts.Money
import app.payments.accounts.Product

/**
 * The lines shown under a picked account in the fixed-term transfer details: its number and its
 * balance text, as the account rows show them.
 */
fun Product.messages(): List<String> = listOf(number, balanceText)

/**
 * The fixed-term deposit's limit: the lowest total the deposit must keep (the renewal agreement's
 * min_total_savings_amount, the bound the transfer amount is checked against), or null when the
 * account has no renewal agreement or no such amount. The caller formats it in the account's
 * currency, so no currency is carried here.
 */
val Account.depositLimit: Money?
    get() = ftdRenewalAgreement?.minTotalSavingsAmount?.let { Money(it, null) }
