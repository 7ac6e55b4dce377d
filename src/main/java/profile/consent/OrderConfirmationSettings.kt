package profile.consent

import io.reactivex.rxjava3.core.Single

/**
 * Tells whether the order confirmation (signing) settings are offered to the customer.
 */
fun interface OrderConfirmationSettings {
    fun isAvailable(): Single<Boolean>
}
