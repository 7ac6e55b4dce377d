/*
 * Maps each Transaction2 to the same instance, unchanged.
 */
package loan.ui

import app.transactions4.Transaction2

object IdentityMapper : I8.g_2<Transaction2, Transaction2> {
    override fun apply_2(t: Transaction2): Transaction2 {
        return t
    }
}
