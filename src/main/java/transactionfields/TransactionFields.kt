package transactionfields

import android.content.Context
import app.functions.ContextualProductNameProvider
import app.payments.accounts.Product
import app.transactions4.TransactionModel

/**
 * The detail fields of a transaction as the details screen and receipt show them. [base] is the
 * transaction of the list, [details] the copy fetched from the transaction details API; each
 * field prefers the copy's value and falls back to the base one when the copy's is null or empty.
 */
object TransactionFields {

    private fun pick(details: String?, base: String?): String? =
        if (details.isNullOrEmpty()) base else details

    /**
     * The payer. For money paid out of the customer's own account (a negative amount) that is the
     * linked product under its shown name; otherwise the sender's name on the transaction.
     */
    @JvmStatic
    fun getSenderName(base: TransactionModel, context: Context, details: TransactionModel, linkedProduct: Product?): String? {
        val amount = base.amount
        if (linkedProduct != null && amount != null && amount.signum() < 0) {
            return ContextualProductNameProvider(context).getProductName(linkedProduct)
        }
        return pick(details.fromName, base.fromName)
    }

    /**
     * The payee. For money received on the customer's own account (a positive amount) that is the
     * linked product under its shown name; otherwise the recipient's name on the transaction.
     */
    @JvmStatic
    fun getRecipientName(base: TransactionModel, context: Context, details: TransactionModel, linkedProduct: Product?): String? {
        val amount = base.amount
        if (linkedProduct != null && amount != null && amount.signum() > 0) {
            return ContextualProductNameProvider(context).getProductName(linkedProduct)
        }
        return pick(details.toName, base.toName)
    }

    /** The counterpart account number of the transaction. */
    @JvmStatic
    fun getRecipientAccount(base: TransactionModel, details: TransactionModel): String? =
        pick(details.accountNumber, base.accountNumber)

    /** The BIC of the counterpart's bank. */
    @JvmStatic
    fun getBic(base: TransactionModel, details: TransactionModel): String? =
        pick(details.bic, base.bic)

    @JvmStatic
    fun getReferenceNumber(base: TransactionModel, details: TransactionModel): String? =
        pick(details.referenceNumber, base.referenceNumber)

    /** The message the payer wrote for the payee. */
    @JvmStatic
    fun getMessage(base: TransactionModel, details: TransactionModel): String? =
        pick(details.message, base.message)

    /** The customer's own note on the transaction. */
    @JvmStatic
    fun getOwnNote(base: TransactionModel, details: TransactionModel): String? =
        pick(details.note, base.note)

    @JvmStatic
    fun getArchiveId(base: TransactionModel, details: TransactionModel): String? =
        pick(details.archiveId, base.archiveId)

    @JvmStatic
    fun getDescription(base: TransactionModel, details: TransactionModel): String? =
        pick(details.description, base.description)
}
