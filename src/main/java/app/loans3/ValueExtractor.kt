/*
 * Maps a LoanCollection to the result of its copyLoans(), returned as Any.
 */
package app.loans3

import app.loan.LoanCollection
import func.throwing.ThrowingFunction

internal object ValueExtractor : ThrowingFunction<LoanCollection, Any> {

    override fun apply(source: LoanCollection): Any {
        return source.copyLoans()
    }
}
