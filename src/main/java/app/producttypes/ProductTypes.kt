package app.producttypes

/**
 * Which account product types (the product code, such as "FI50000") take part in an account
 * action group of the account settings menu.
 *
 * No per-group code list is shipped with the app, so every account that carries a product code
 * belongs to both groups; accounts without a code (not yet classified) belong to none.
 */
object ProductTypes {

    /** Accounts that have settings (and, for variant code 2, interest details). */
    const val GROUP_SETTINGS = 1

    /** Accounts whose transactions can be listed. */
    const val GROUP_TRANSACTIONS = 2

    fun matches(productType: String?, group: Int): Boolean =
        when (group) {
            GROUP_SETTINGS, GROUP_TRANSACTIONS -> !productType.isNullOrBlank()
            else -> false
        }
}
