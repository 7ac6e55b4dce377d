package app.profile

import customer.Customer
import nb.common.config.AppVariant

/**
 * Texts of the profile tab's header for the signed-in customer.
 */
object ProfileFormatter {

    /** The name the customer prefers, else the legal name (as the loaded profile shows it). */
    fun title(customer: Customer, variant: AppVariant): String? =
        customer.preferredDisplayName ?: customer.legalName?.name

    /** The customer's person id, else the customer number. */
    fun subtitle(customer: Customer, variant: AppVariant): String? =
        customer.personId ?: customer.customerId
}
