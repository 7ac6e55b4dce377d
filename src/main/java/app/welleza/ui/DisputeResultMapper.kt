package app.welleza.ui

import androidx.lifecycle.MediatorLiveData
import app.payments.accounts.ProductCategory
import app.transactions4.TransactionQueryParams
import bank.transactions.TransactionSourceImpl
import bank.transactions.AccountTransactionsMapper
import app.card2.Card
import java.time.format.DateTimeFormatter
import faq.model.common.uitoolkit.R

/**
 * Kind 0 publishes the dispute success header/message for the card it gets; any other kind loads a page of
 * transactions for the query it gets.
 */
@Suppress("UNCHECKED_CAST")
internal class DisputeResultMapper(
    private val kind: Int,
    private val target: Any,
    private val source: Any
) : (Any?) -> Any {

    override fun invoke(value: Any?): Any {
        return when (kind) {
            0 -> {
                // A null card publishes nothing, and the previous texts stay in place.
                val card = value as Card?
                if (card != null) {
                    // The migrated header and message are used when the card's id and sub-category
                    // pass isDisputeEnabled.
                    val texts = if ((source as WelleZaViewModel).isDisputeEnabled(card.id, card.subCategory)) {
                        Pair(
                            R.string.Cards_Household_Dispute_Success_Header_Migrated,
                            R.string.Cards_Household_Dispute_Success_Message_Migrated
                        )
                    } else {
                        Pair(
                            R.string.Cards_Household_Dispute_Success_Header,
                            R.string.Cards_Household_Dispute_Success_Message
                        )
                    }
                    (target as MediatorLiveData<Pair<Int, Int>>).value = texts
                }
                // Kind 0 only updates the target LiveData and returns Unit.
                Unit
            }
            else -> {
                // For other kinds, value must be the page query, target the transaction source,
                // and source the query whose category is used.
                val params = value as TransactionQueryParams
                val impl = target as TransactionSourceImpl
                // Pages hold 30 items, and continuationKey selects the next page. A non-ACCOUNT
                // category prefixes the id, so "123" becomes "NAID-DK-DKK-123". LOAN sends no
                // product code. Null dates are sent as null.
                impl.api.getTransactions(
                    apiPrefix = impl.accountsPrefix,
                    accountId = (source as TransactionQueryParams).productCategory
                        .let { category ->
                            if (category == ProductCategory.ACCOUNT) params.productId
                            else "NAID-DK-DKK-${params.productId}"
                        },
                    continuationKey = params.continuationKey,
                    limit = 30,
                    productCode = if ((source).productCategory == ProductCategory.LOAN) null else params.productCode,
                    startDate = params.startDate?.format(DateTimeFormatter.ISO_DATE),
                    endDate = params.endDate?.format(DateTimeFormatter.ISO_DATE)
                ).map(AccountTransactionsMapper)
            }
        }
    }
}
