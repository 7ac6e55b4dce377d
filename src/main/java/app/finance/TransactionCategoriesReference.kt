/*
 * Exposes the transactionCategories property reference, which is callable as a getter or mapping
 * function.
 */
package app.finance

import app.tink.model.TinkTransactionCategories
import kotlin.reflect.KProperty1

object TransactionCategoriesReference {
    val instance: KProperty1<TinkTransactionCategories, List<*>> =
        TinkTransactionCategories::transactionCategories

}
