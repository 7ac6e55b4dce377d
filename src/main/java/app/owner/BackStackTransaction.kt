package app.owner

/**
 * A fragment transaction, FragmentTransaction, under the name its callers use.
 */
typealias BackStackTransaction = FragmentTransaction
