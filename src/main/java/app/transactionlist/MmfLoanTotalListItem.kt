/*
 * Mutable loan amounts paid and left to pay, plus a reorder flag.
 */
package app.transactionlist

import java.math.BigDecimal

data class MmfLoanTotalListItem(var paid: BigDecimal,
                                var leftToPay: BigDecimal,
                                var inReorderView: Boolean = false)
