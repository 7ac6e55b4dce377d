package products

/** A party of an account under the name these callers use: see [app.payments.accounts.CacheWrapper]. */
typealias CacheWrapper = app.payments.accounts.CacheWrapper
