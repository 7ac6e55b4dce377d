package app.signing

/**
 * Gives the signing settings screen its signing methods. Optional in Koin: without one registered,
 * SigningSettingsViewModel gets null.
 */
interface SigningMethodSource {
    /** Whether the order confirmation settings are offered to the customer (SettingsFragment). */
    fun isOrderConfirmationEnabled(): F8.n_2<Boolean>
}
