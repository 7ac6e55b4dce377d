/*
 * Pairs a loaded Customer with the showConfirmationSettings flag, customer first, so both travel
 * on as one value.
 */
package profile.consent

import customer.Customer
import kotlin.Pair

/**
 * Combine [Customer] and showConfirmationSettings into a [Pair].
 */
internal object UserAndSettingsCombiner : I8.c_2<Customer, Boolean, Pair<Customer, Boolean>> {
    override fun c(user: Customer, showConfirmationSettings: Boolean): Pair<Customer, Boolean> {
        return user to showConfirmationSettings
    }
}
