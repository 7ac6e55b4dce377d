/*
 * Orders items in one of two modes chosen by type, reading comp as either reference details or a
 * date comparator.
 */
package app.dispatch4

import app.loan.invoice.InvoiceItem
import app.loan.invoice.PelriVanDetails
import app.payment.list.PaymentItem
import java.time.LocalDate

internal class SortComparator(
	private val type: Int,
	private val comp: Any
) : Comparator<Any> {

	override fun compare(left: Any, right: Any): Int {
		when (type) {
			0 -> {
				comp as PelriVanDetails
				// Booleans order false before true and the arguments are swapped, so an item whose
				// due date equals comp's comes first: left matching and right not gives
				// compareValues(false, true) = -1.
				return compareValues(
					(right as InvoiceItem).dueDate == comp.dueDate,
					(left as InvoiceItem).dueDate == comp.dueDate
				)
			}

			else -> {
				left as PaymentItem
				right as PaymentItem
				comp as Comparator<LocalDate>
				return comp.compare(left.dueDate, right.dueDate)
			}
		}
	}
}
