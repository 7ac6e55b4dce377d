/*
 * Bundles everything the savings overview needs in one value: the customer, personalization
 * settings, Tink status, own savings accounts and other-bank data.
 */
package app.savings.overview

import app.consent11.SavingsTinkStatus
import app.personalization.PersonalizationSettings
import app.product2.TinkDataHolder
import app.serialization.SavingsAccounts
import customer2.Customer

data class Holder(
    val customer: Customer,
    val settings: PersonalizationSettings,
    val savingsTinkStatus: SavingsTinkStatus,
    val savingsAccountsReceiver: SavingsAccounts,
    val otherBanks: List<TinkDataHolder> = emptyList()
)
