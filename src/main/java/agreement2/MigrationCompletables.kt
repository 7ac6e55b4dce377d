/*
 * Builds a new chain of post-switch steps each time it is called, in a fixed order. Each step
 * posts its result into a LiveData field of the view model. The migration check, the onboarding
 * check and the services fetch turn their errors into completion, so one failure doesn't stop the
 * rest. The KYC step has no such handling, so its error ends the chain.
 */
package agreement2

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.functions.Supplier
import nb.common.config.Feature

/**
 * A [Supplier] that builds the [Completable]s to run after an agreement switch.
 */
class MigrationCompletables(private val viewModel: AgreementViewModel) :
    Supplier<Completable> {
    @Throws(Throwable::class)
    override fun get(): Completable {
        val completables = arrayOf(
            checkEldeRix(),
            acceptLegal(),
            getRecommendations(),
            getAgreementServices(),
        )

        // concatArray subscribes to one step at a time, so each step starts only after the
        // previous one completes.
        return Completable.concatArray(*completables)
    }

    private fun checkEldeRix(): Completable =
        if (viewModel.features.isEnabled(Feature.AGREEMENT_MIGRATION_BLOCK)) {
            Completable.fromSingle(
                viewModel.eldeRixService.getItems()
                    .map { migrationResponse ->
                        viewModel.migrationState.postValue(migrationResponse)
                    }.doOnError(ErrorLogger)
            ).onErrorComplete()
        } else {
            Completable.complete()
        }

    private fun acceptLegal(): Completable =
        viewModel.recommendationService.observeKycPrompt()
            .map { status -> viewModel.legalTerms.postValue(status) }
            .ignoreElement()

    private fun getRecommendations(): Completable =
        Completable.fromSingle(
            viewModel.legalTermsOnboarding.isAvailable()
                .map { viewModel.completed.postValue(true) }
                .doOnError(ErrorLogger2.instance as io.reactivex.rxjava3.functions.Consumer<Throwable>)
        ).onErrorComplete()

    private fun getAgreementServices(): Completable =
        if (viewModel.features.isEnabled(Feature.PAYMENT_SERVICE)) {
            Completable.fromSingle(viewModel.agreementServicesService.getItems(true))
                .onErrorComplete()
        } else {
            Completable.complete()
        }
}
