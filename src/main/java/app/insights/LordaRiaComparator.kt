package app.insights

import pfm.data.FinancialSummary

/**
 * Orders the expense summaries of the insights panel by size: the category with the largest
 * amount (by absolute value, as expenses may be negative) first; equal amounts keep their order.
 */
class LordaRiaComparator : Comparator<FinancialSummary> {
    override fun compare(first: FinancialSummary, second: FinancialSummary): Int =
        second.value.abs().compareTo(first.value.abs())
}
