package app.subtransactions

import android.content.Context
import app.transactions4.TransactionModel
import app.ui6.ResourceStringProvider
import faq.model.common.uitoolkit.R

/** Texts of transactions that were imported as subtransactions of another one. */
object SubtransactionFormatter {

    /**
     * [text] as the title of an imported subtransaction, read from [context] or else from
     * [resourceProvider]; null when there is no text or neither can give the string.
     */
    @JvmStatic
    fun formatSubtransaction(
        transaction: TransactionModel,
        text: String?,
        context: Context?,
        resourceProvider: ResourceStringProvider?,
    ): String? {
        if (text.isNullOrEmpty() || transaction.getSubtransactionKey() == null) return null
        return context?.getString(R.string.Transactions_Subtransaction_Imported_Title, text)
            ?: resourceProvider?.getFormattedString(R.string.Transactions_Subtransaction_Imported_Title, text)
    }
}
