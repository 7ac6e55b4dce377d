/*
 * Holds the agreement screen's state as LiveData and runs the follow-up loading after an agreement
 * switch. updateAgreements turns agreements into list items. After storing the new session,
 * BraveLixObserver posts an AgreementSwitchedEvent on the bus, which reaches onBraveLix while this
 * object is registered there. onBraveLix fetches authorisation, ignoring any failure, then runs
 * the steps that MigrationCompletables builds; those steps post their results into the LiveData
 * fields. The disposables set and the bus registration are released in onCleared.
 */
package agreement2

import agreement.ItemSource
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.accounts2.AccountsService
import agreements.SelectableAgreementItem
import app.agreements.model.Agreement
import app.agreements2.SyncDataSource
import app.auth.token.LogoutMethod
import app.common.bus.RxBus
import app.common.bus.Subscribe
import app.events.AgreementSwitchedEvent
import app.common.features.FeatureFlags
import app.permissions.AuthorisationService
import app.solo.migration.KycStatus
import app.solo.migration.OfflineFlagProvider
import app.listener.EventListener
import app.util.EventLogger
import app.recommendations.ImageLoader
import app.session.SessionManager
import app.state.EmptyState
import app.state.Resource
import auth.DataSource
import auth.agreement.EldeRixResponse
import auth.session.AuthSession
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import nb.common.config.AppVariant

class AgreementViewModel(
    val variant: AppVariant,
    val features: FeatureFlags,
    val userAccountsService: AccountsService,
    val openIdUtils: AuthSession,
    val tokenService: DataSource,
    val sessionManager: SessionManager,
    val rxBus: RxBus,
    val authorisationService: AuthorisationService,
    val agreementServicesService: SyncDataSource,
    val recommendationService: ImageLoader,
    val eldeRixService: ItemSource,
    val legalTermsOnboarding: OfflineFlagProvider,
    val csdManager: EventListener?,
) : ViewModel() {
    /**
     * BraveLixObserver adds its request subscription here, so clearing the set in onCleared
     * disposes it.
     */
    val disposables = CompositeDisposable()

    val agreements = MutableLiveData<List<SelectableAgreementItem>>()

    val switchResult = MutableLiveData<Resource<LogoutMethod>>()

    val switchInProgress = MutableLiveData<Boolean>()

    /**
     * Posted by MigrationCompletables only when the migration-block feature flag is enabled.
     */
    val migrationState = MutableLiveData<EldeRixResponse>()

    /**
     * Set to true by MigrationCompletables once legalTermsOnboarding.isAvailable succeeds.
     */
    val completed = MutableLiveData<Boolean>()

    val legalTerms = MutableLiveData<KycStatus>()

    val selectedAgreement = MutableLiveData<Agreement>()

    /** Whether the agreement-migration notice is shown. */
    val migrationVisible = MutableLiveData<Boolean>()

    /**
     * True when the user has to pick an agreement before going on: back on the agreement list is
     * then ignored (see DisputeActionCallback kind 5). Off by default, so back leaves the list.
     */
    var isSelectionMandatory: Boolean = false

    override fun onCleared() {
        disposables.clear()
        // Unregistering stops bus events such as AgreementSwitchedEvent from reaching a cleared
        // view model.
        rxBus.unregister(this)
    }

    fun updateAgreements(agreements: List<Agreement>) {
        val availableAgreements = agreements.map { agreement ->
            SelectableAgreementItem(
                agreement,
                EventLogger.primaryText(variant, agreement),
                EventLogger.secondaryText(variant, agreement).orEmpty(),
                EventLogger.infoText(variant, agreement).orEmpty(),
            )
        }
        // The qualified name is needed because the parameter shadows the field; setting value
        // directly means this must be called on the main thread.
        this@AgreementViewModel.agreements.value = availableAgreements
    }

    @Subscribe
    fun onBraveLix(event: AgreementSwitchedEvent) {
        // An authorisation failure becomes completion, so the post-switch steps still run. defer
        // makes MigrationCompletables build fresh steps for each event. An error from those steps
        // reaches the second lambda, which clears the in-progress flag and posts an EmptyState.
        Completable.concatArray(
            Completable.fromSingle(authorisationService.fetchAuthorisation())
                .onErrorComplete()
        ).andThen(Completable.defer(MigrationCompletables(this@AgreementViewModel)))
            .subscribe(ResetStateAction(this@AgreementViewModel)
            ) { error ->
                error?.localizedMessage
                switchInProgress.postValue(false)
                switchResult.postValue(EmptyState())
            }
    }
}
