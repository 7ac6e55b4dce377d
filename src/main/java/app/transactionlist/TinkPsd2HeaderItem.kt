package app.transactionlist

/** The header row of the other banks (PSD2) section, under the name its callers here import. */
typealias TinkPsd2HeaderItem = MmfTinkPsd2HeaderItem
