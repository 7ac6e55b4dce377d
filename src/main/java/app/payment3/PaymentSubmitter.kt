/*
 * Prepares and sends a payment. resolveAccountHolder loads the account, picks the owner's name and
 * chooses the account identifier by the variant tier. submitPayment uses that pair together with
 * the transfer fields to build the parameters for the suspend submitter.
 */
package app.payment3

import app.account.DataSource
import coroutines.await
import app.deposit.Account
import app.payments.accounts.AccountParty as AccountHolder
import nb.common.config.AppVariant
import app.payments2.PisProviderInfo
import app.payments2.SuspendSubmitter
import app.payments2.TinkPaymentParams
import strings.Strings
import app.loan.invoice.Transfer
import validation3.IdNumberValidators
import java.util.EnumSet

class PaymentSubmitter(
    private val accountService: DataSource,
    private val tinkPaymentCallback: SuspendSubmitter<*>,
    private val variant: AppVariant,
) {

    suspend fun resolveAccountHolder(accountNumber: String?): Pair<String?, String?> {
        // A null account number yields a null pair, which submitPayment then rejects.
        if (accountNumber == null) return null to null

        val cachedValue = accountService.openItem(accountNumber, false)
        val account: Account = cachedValue.await()

        // The first party with role OWNER or CO_OWNER is used; the result is null when there are
        // no parties or no such role.
        val ownerHolder = account.parties?.firstOrNull {
            it.role in EnumSet.of(AccountHolder.Role.OWNER, AccountHolder.Role.CO_OWNER)
        }
        // The tier decides which account identifier is used; only tier 3 may get the bank code prefixed.
        val (bankAccount, isBankAccountIban) = when (variant.tier()) {
            0, 1 -> account.number() to false
            2 -> account.alias() to false
            3 -> account.iban() to true
            else -> throw IllegalStateException()
        }
        // Names are cut to 30 characters, e.g. a 45-character name keeps its first 30.
        var holder = ownerHolder?.name?.take(30)
        // The bank code is prefixed only on the IBAN path, and only when the value is non-null and
        // passes the ID number check; otherwise the identifier is returned unchanged.
        val resolvedBankAccount = if (isBankAccountIban && bankAccount != null) {
            if (IdNumberValidators.isValidIdNumber(bankAccount)) {
                Strings.combine(account.bankCode(), bankAccount)
            } else {
                bankAccount
            }
        } else {
            bankAccount
        }
        return holder to resolvedBankAccount
    }

    suspend fun submitPayment(accountNumber: String?, payment: Transfer, provider: PisProviderInfo?): Any {
        val (accountHolder, bankAccount) = resolveAccountHolder(accountNumber)
        // A missing holder name or identifier fails with an IllegalArgumentException that has no
        // message.
        if (accountHolder == null || bankAccount == null) throw IllegalArgumentException()
        val params = TinkPaymentParams(
            payment.amount2 ?: throw IllegalArgumentException("Required value was null."),
            payment.currency ?: throw IllegalArgumentException("Required value was null."),
            accountNumber ?: throw IllegalArgumentException("Required value was null."),
            bankAccount,
            payment.toAccountNumberType?.value ?: "",
            accountHolder,
            payment.message ?: throw IllegalArgumentException("Required value was null."),
            provider?.name,
        )
        return tinkPaymentCallback.submitPayment(params)
    }
}
