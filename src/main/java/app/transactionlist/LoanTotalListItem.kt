package app.transactionlist

/** The loan totals row, under the name its callers here import. */
typealias LoanTotalListItem = MmfLoanTotalListItem
