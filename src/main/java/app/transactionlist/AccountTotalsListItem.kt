package app.transactionlist

/** The account totals row, under the name its callers here import. */
typealias AccountTotalsListItem = MmfAccountTotalsListItem
