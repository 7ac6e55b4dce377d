package app.savings.overview

import io.reactivex.rxjava3.functions.Function

/**
 * The step between DispatchCallback(7) and SavingsOverviewConsumer: carries the customer, the
 * personalization settings, the Tink status, the savings accounts and the active Tink products
 * (the other banks) of a SavingsOverviewInput over into the Holder the consumer reads.
 */
object InputToHolderMapper : Function<SavingsOverviewInput, Holder> {

    override fun apply(input: SavingsOverviewInput): Holder =
        Holder(input.customer, input.personalizationSettings, input.savingsTinkStatus, input.savingsAccounts, input.activeTinkProducts)
}
