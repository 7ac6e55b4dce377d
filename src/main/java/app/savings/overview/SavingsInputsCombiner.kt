/*
 * Combines the customer, the personalization settings and the savings Tink status into one Triple,
 * without checking or changing them, so that a three-input step can pass them on together as a
 * single value.
 */
package app.savings.overview

import app.consent11.SavingsTinkStatus
import app.personalization.PersonalizationSettings
import customer2.Customer
import func.throwing.ThrowingTriFunction

object SavingsInputsCombiner : ThrowingTriFunction<Customer, PersonalizationSettings, SavingsTinkStatus, Triple<Customer, PersonalizationSettings, SavingsTinkStatus>> {

    override fun apply(
        customer: Customer,
        settings: PersonalizationSettings,
        savingsTinkStatus: SavingsTinkStatus,
    ): Triple<Customer, PersonalizationSettings, SavingsTinkStatus> {
        return Triple(customer, settings, savingsTinkStatus)
    }
}
