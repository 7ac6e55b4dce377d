/*
 * Fetches transfers for a provider through the repository and picks the first one that is neither
 * failed nor cancelled. It returns that transfer with its source account number reformatted. Any
 * fetch failure other than cancellation becomes Failure, as does a response with no eligible
 * transfer.
 */
package payment.lookup

import accountformat.AccountNumberFormatter
import app.loan.invoice.AccountType
import app.tink.TinkRepository
import nb.common.config.AppVariant
import payment.MoneyTransfer
import payment.PaymentSource
import payment.TransferStatus
import java.util.EnumSet
import java.util.concurrent.CancellationException

class PaymentLookup(
    val tinkService: TinkRepository,
    val variant: AppVariant
) {
    sealed interface LookupResult {
        data class Success(val data: MoneyTransfer) : LookupResult
        data object Failure : LookupResult
    }

    suspend fun lookup(provider: String): LookupResult {
        val response = try {
            tinkService.refreshCredentials(provider)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            return LookupResult.Failure
        }
        // the first transfer that has neither failed nor been cancelled
        val eligible = response.getTransfers().firstOrNull { transfer ->
            transfer.status !in EnumSet.of(TransferStatus.FAILED, TransferStatus.CANCELLED)
        }
        val payload = eligible
        if (payload != null) {
            val sourceAccount = payload.source?.accountNumber
            val sourceType = payload.source?.type
            // An "iban" source type, matched ignoring case, is formatted as IBAN, and any other or
            // missing type is formatted for the app variant. With no account number, the transfer
            // is returned unchanged.
            val formatted = when {
                sourceAccount != null && sourceType != null && sourceType.compareTo("iban", ignoreCase = true) == 0 ->
                    AccountNumberFormatter.formatByType(AccountType.IBAN, sourceAccount)
                sourceAccount != null ->
                    AccountNumberFormatter.formatForVariant(sourceAccount, variant)
                else -> null
            }
            val data = if (formatted != null) {
                payload.copy(source = payload.source?.let { PaymentSource.withAccountNumber(it, formatted) })
            } else payload
            return LookupResult.Success(data)
        } else {
            return LookupResult.Failure
        }
    }
}
