/*
 * Tests items against value. In mode 0, a product matches when its id equals value; any other mode
 * matches a map holding a non-null entry under that key.
 */
package loan.ui

import app.payments.accounts.Product
import func.throwing.ThrowingPredicate

internal class ValueMatchFilter(
    private val value: String,
    private val mode: Int
) : ThrowingPredicate<Any> {
    @Throws(Throwable::class)
    override fun test(item: Any): Boolean {
        when (mode) {
            0 -> return (item as Product).id == value
            else -> return (item as Map<*, *>)[value] != null
        }
    }
}
