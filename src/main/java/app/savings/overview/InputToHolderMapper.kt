package app.savings.overview

import io.reactivex.rxjava3.functions.Function

/**
 * The step between DispatchCallback(7) and SavingsOverviewConsumer: carries the customer, the
 * personalization settings, the Tink status and the savings accounts of a SavingsOverviewInput
 * over into the Holder the consumer reads. activeTinkProducts holds only product ids, so the
 * Holder keeps its default of no other banks.
 */
object InputToHolderMapper : Function<SavingsOverviewInput, Holder> {

    override fun apply(input: SavingsOverviewInput): Holder =
        Holder(input.customer, input.personalizationSettings, input.savingsTinkStatus, input.savingsAccounts)
}
