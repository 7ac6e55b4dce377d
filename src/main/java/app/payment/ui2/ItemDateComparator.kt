/*
 * Orders payment items by due date, with undated items first. On equal dates, PaymentItem2
 * instances come before other items.
 */
package app.payment.ui2

import app.payment.list.PaymentItem
import app.payment.list.PaymentItem2
import java.io.Serializable
import java.util.Comparator

internal class ItemDateComparator : Comparator<PaymentItem>, Serializable {

    override fun compare(item1: PaymentItem, item2: PaymentItem): Int {
        val d1 = item1.dueDate
        val d2 = item2.dueDate
        return when {
            d1 == null && d2 == null -> 0
            d1 == null -> -1
            d2 == null -> 1
            else -> {
                val compare = d1.compareTo(d2)
                when {
                    // Two PaymentItem2 items with the same date compare as equal.
                    compare == 0 && item1 is PaymentItem2 && item2 is PaymentItem2 -> 0
                    compare == 0 && item1 is PaymentItem2 -> -1
                    compare == 0 && item2 is PaymentItem2 -> 1
                    else -> compare
                }
            }
        }
    }
}
