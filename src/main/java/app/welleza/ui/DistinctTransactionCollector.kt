/*
 * Reducer step that emits the previous transaction whenever a different, non-null one arrives,
 * then keeps the new one as the accumulator.
 */
package app.welleza.ui

import androidx.lifecycle.LiveDataScope
import transactions.Transaction

internal suspend fun distinctTransactionCollector(
    target: LiveDataScope<Transaction?>,
    firstTransaction: Transaction?,
    secondTransaction: Transaction?
): Transaction? {
    if (secondTransaction != null && firstTransaction != secondTransaction) {
        target.emit(firstTransaction)
    }
    return secondTransaction
}
