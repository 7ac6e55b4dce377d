package profile.consent

/**
 * Tells whether the order confirmation (signing) settings are offered to the customer.
 */
fun interface OrderConfirmationSettings {
    fun isAvailable(): F8.Single<Boolean>
}
