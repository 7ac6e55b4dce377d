/*
 * Query parameters whose ordering compares only endDate, reversed, so sorting puts later end dates
 * first; entries sharing an endDate compare as equal regardless of productId or startDate.
 */
package app.tink.model

import java.time.LocalDate

public data class TinkTransactionQueryParams(
    val productId: String,
    val startDate: LocalDate,
    val endDate: LocalDate,
) : Comparable<TinkTransactionQueryParams> {

    // Latest end date first.
    public operator override fun compareTo(other: TinkTransactionQueryParams): Int {
        return -endDate.compareTo(other.endDate)
    }

    public override fun toString(): String {
        return "TinkCydaliaTransactionQueryParams(productId=" + productId + ", startDate=" + startDate +
            ", endDate=" + endDate + ")"
    }

}
