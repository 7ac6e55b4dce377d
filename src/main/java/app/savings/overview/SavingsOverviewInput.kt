package app.savings.overview

import app.consent11.SavingsTinkStatus
import app.personalization.PersonalizationSettings
import app.product2.TinkDataHolder
import app.serialization.SavingsAccounts
import customer2.Customer

/**
 * What the savings overview is built from: the customer, their personalization settings, the Tink
 * status and the savings accounts, plus the active Tink products (one holder per provider) once
 * those are loaded.
 */
data class SavingsOverviewInput(
    val customer: Customer,
    val personalizationSettings: PersonalizationSettings,
    val savingsTinkStatus: SavingsTinkStatus,
    val savingsAccounts: SavingsAccounts,
    val activeTinkProducts: List<TinkDataHolder> = emptyList(),
)
