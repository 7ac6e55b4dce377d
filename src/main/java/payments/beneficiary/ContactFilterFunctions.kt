package payments.beneficiary

import address.Beneficiary
import nb.common.config.AppVariant

/**
 * Keeps the contacts that are beneficiaries of a payment type [variant] supports (see
 * [ContactFilter.filterSupportedContacts]), in input order; anything else is dropped.
 */
fun <T> filterSupportedContacts(variant: AppVariant, contacts: List<T>, crossBorder: Boolean): List<T> {
    val supported = ContactFilter.filterSupportedContacts(variant, contacts.filterIsInstance<Beneficiary>(), crossBorder)
    return contacts.filter { contact -> supported.any { it === contact } }
}
