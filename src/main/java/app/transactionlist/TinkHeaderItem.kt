package app.transactionlist

/** The header row of a linked bank's section, under the name its callers here import. */
typealias TinkHeaderItem = MmfTinkHeaderItem
