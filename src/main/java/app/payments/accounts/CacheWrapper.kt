package app.payments.accounts

/**
 * A party of an account, AccountParty, under the name its callers use.
 */
typealias CacheWrapper = AccountParty
