/*
 * Implements the direct-debit gateway on top of DirectDebitApi and chooses between the older and
 * the v3 endpoints by a flag read at construction. Reads of sectors, agreement pages and creditors
 * are unwrapped by mapper objects and delivered on the Android main thread. Active agreements are
 * cached in the shared AgreementCacheInvalidator holder: getAgreements fills it, and invalidate,
 * signature cancellation and signature updates clear it. Signing flows post bus events or run bus
 * tasks once the server call completes.
 */
package directdebit

import app.account3.ParcelableItem
import app.agreement.Agreement
import app.agreement.AgreementProposal
import app.agreement.Creditor
import app.agreement.CreditorDetails
import app.agreement.Sector
import app.agreement.SigningOrder
import app.agreement.SigningSignature
import app.common.bus.BusSigningTask
import app.common.bus.BusTask
import app.common.bus.RxBus
import app.common.callbacks.RepositoryCallback
import app.directdebit.DirectDebitUtils
import app.common.features.FeatureFlags
import app.common.features.ServiceType
import app.loan.invoice.DirectDebitProposalList
import app.payments.accounts.Product
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.functions.Predicate
import nb.common.config.AppVariant
import nb.common.config.FeatureFlag
import app.directdebit2.DirectDebitAgreement
import app.directdebit2.DirectDebitAgreements
import app.directdebit2.DirectDebitSignature
import app.directdebit2.NewDirectDebitAgreement
import ordering.ItemOrderComparator

internal class DirectDebitRepository(
    private val directDebitApi: DirectDebitApi,
    featureManager: FeatureFlags,
    private val variant: AppVariant,
    internal val rxBus: RxBus
) : DirectDebitGateway {
    /**
     * Resolved once from the variant and feature flags, then passed to every endpoint as the
     * encoded path prefix.
     */
    private val apiPrefix = ServiceType.resolvePrefix(
        variant,
        featureManager,
        ServiceType.DIRECT_DEBIT
    )
    /**
     * Read only at construction, so flipping the flag later affects only repositories built
     * afterwards.
     */
    private val useV3Api = featureManager.isEnabled(FeatureFlag.DIRECT_DEBITS_API_V3)

    override fun isVariantSupported(variant: AppVariant): Boolean =
        DirectDebitUtils.isLegacyVariant(variant)

    /**
     * Update, terminate and create share one signing endpoint where the action string picks the
     * operation; terminate sends an empty proposal.
     */
    override fun updateAgreement(agreement: Agreement, agreementProposal: AgreementProposal): Single<SigningOrder> =
        directDebitApi.submitAgreementAction(apiPrefix, "update", agreement.id, agreementProposal)

    override fun cancelAgreementSignature(agreement: Agreement, signature: SigningSignature): Completable =
        directDebitApi.cancelAgreement(apiPrefix, agreement.id, signature)
            .doOnComplete(AgreementIdPostAction(this, agreement))

    override fun terminateAgreement(agreement: Agreement): Single<SigningOrder> =
        directDebitApi.submitAgreementAction(apiPrefix, "delete", agreement.id, AgreementProposal())

    /**
     * Sends a DELETE for the agreement on the flag-selected path. On completion the BusTask action
     * runs with the id, and the result is then observed on the main thread.
     */
    override fun getAgreement(agreementId: String): Completable {
        val delete = if (useV3Api) {
            directDebitApi.deleteAgreement(apiPrefix, agreementId)
        } else {
            directDebitApi.deleteDirectDebitAgreement(apiPrefix, agreementId)
        }
        val task = delete.doOnComplete(BusTask(1, this, agreementId))
        return task.observeOn(AndroidSchedulers.mainThread())
    }

    override fun getSectors(): Single<List<Sector>> =
        directDebitApi.getCreditorSectors(apiPrefix)
            .map(SectorPageMapper)
            .observeOn(AndroidSchedulers.mainThread())

    override fun getAgreementsPage(offset: Int?): Single<List<Agreement>> =
        directDebitApi.getAgreementsPage(apiPrefix, offset)
            .map(AgreementPageMapper)
            .observeOn(AndroidSchedulers.mainThread())

    override fun searchCreditors(
        creditorName: String?,
        sector: Sector?,
        offset: Int?
    ): Single<List<Creditor>> =
        directDebitApi.searchCreditors(apiPrefix, creditorName, sector?.code, offset)
            .map(CreditorPageMapper)
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * A cached list comes back through Single.just, with no observeOn, unless forceRefresh clears
     * it first. Otherwise the flag picks the listing endpoint, and only agreements labelled
     * "active" are kept, sorted and stored. For example, the labels active, closed, active give a
     * two-item list that later calls reuse.
     */
    override fun getAgreements(forceRefresh: Boolean): Single<List<DirectDebitAgreement>> {
        val invalidator = AgreementCacheInvalidator.instance ?: AgreementCacheInvalidator(rxBus).also {
            AgreementCacheInvalidator.instance = it
        }
        if (forceRefresh) {
            invalidator.cachedAgreements = null
        }
        invalidator.cachedAgreements?.let {
            return Single.just(it as List<DirectDebitAgreement>)
        }
        val request = if (useV3Api) {
            directDebitApi.listDirectDebitAgreements(apiPrefix)
        } else {
            directDebitApi.listAgreements(apiPrefix)
        }
        // Caching happens upstream of observeOn, so the list is stored on the thread that received
        // the response before main-thread subscribers see it.
        return request.flatMapObservable(AgreementListFlattener)
            .filter(ActiveAgreementFilter)
            .toSortedList(ItemOrderComparator())
            .doOnSuccess(CachedAgreementsConsumer(invalidator))
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Gets or creates the shared holder, registering it on the bus when it is new, and clears its
     * list so the next getAgreements refetches.
     */
    override fun invalidate() {
        val invalidator = AgreementCacheInvalidator.instance ?: AgreementCacheInvalidator(rxBus).also {
            AgreementCacheInvalidator.instance = it
        }
        invalidator.cachedAgreements = null
    }

    /**
     * Legacy variants count only the first page (null offset) and ignore forceRefresh. Other
     * variants count the active, possibly cached list; for example, three active agreements give
     * 3.
     */
    override fun getAgreementCount(forceRefresh: Boolean): Single<Int> =
        if (DirectDebitUtils.isLegacyVariant(variant)) {
            getAgreementsPage(null).flatMap(PageSizeMapper)
        } else {
            getAgreements(forceRefresh).flatMap(AgreementListSizeMapper)
        }

    override fun createAgreement(agreementProposal: AgreementProposal): Single<SigningOrder> =
        directDebitApi.submitAgreementAction(apiPrefix, "create", null, agreementProposal)

    /**
     * On success RepositoryCallback runs with the returned proposal; no main-thread switch is
     * applied here.
     */
    override fun submitSignature(signature: SigningSignature): Single<AgreementProposal> =
        directDebitApi.createSignedAgreement(apiPrefix, signature)
            .doOnSuccess(RepositoryCallback(4, this))

    /**
     * On success SignedAgreementConsumer clears the agreement cache and posts the signing order
     * id.
     */
    override fun updateSignature(signature: SigningSignature): Single<AgreementProposal> =
        directDebitApi.updateSignedAgreement(apiPrefix, signature)
            .doOnSuccess(SignedAgreementConsumer(this, signature))

    /**
     * Both paths yield a signing order id. v3 expects a 409 reply that names it in a header, and
     * any other status or a missing header fails the Single.
     */
    override fun saveAgreement(agreement: NewDirectDebitAgreement): Single<String> {
        val saved = if (useV3Api) {
            directDebitApi.createAgreementNoContent(apiPrefix, agreement).map(SigningRequiredIdMapper)
        } else {
            directDebitApi.createAgreement(apiPrefix, agreement).map(AgreementResponseMapper)
        }
        return saved.observeOn(AndroidSchedulers.mainThread())
    }

    override suspend fun getProposals(): DirectDebitProposalList =
        directDebitApi.getProposals(apiPrefix)

    /**
     * v3 posts the agreement again with the signing order id and the signature code as headers,
     * while the older API puts the signature on the signing order.
     */
    override fun submitSigningReference(
        signatureOrderId: String,
        signature: DirectDebitSignature,
        agreement: NewDirectDebitAgreement
    ): Completable {
        val submission = if (useV3Api) {
            directDebitApi.createAgreementWithSigning(apiPrefix, signatureOrderId, signature.code, agreement)
        } else {
            directDebitApi.updateSigningReference(apiPrefix, signatureOrderId, signature)
        }
        val task = submission.doOnComplete(BusSigningTask(1, this, signatureOrderId))
        return task.observeOn(AndroidSchedulers.mainThread())
    }

    override fun getCreditor(id: String): Single<CreditorDetails> =
        directDebitApi.getCreditor(apiPrefix, id)

    override fun isEligible(account: Product, variant: AppVariant): Boolean =
        DirectDebitUtils.isEligibleProduct(account, variant)

    private object PageSizeMapper : Function<List<Agreement>, Single<Int>> {
        override fun apply(value: List<Agreement>): Single<Int> = Single.just(value.size)
    }

    private object AgreementListSizeMapper : Function<List<DirectDebitAgreement>, Single<Int>> {
        override fun apply(value: List<DirectDebitAgreement>): Single<Int> = Single.just(value.size)
    }

    private object AgreementListFlattener : Function<DirectDebitAgreements, Observable<DirectDebitAgreement>> {
        override fun apply(value: DirectDebitAgreements): Observable<DirectDebitAgreement> =
            Observable.fromIterable(value.agreements)
    }

    /**
     * Exact, case-sensitive match; agreements with any other label are dropped.
     */
    private object ActiveAgreementFilter : Predicate<DirectDebitAgreement> {
        override fun test(value: DirectDebitAgreement): Boolean =
            value.label == "active"
    }

    /**
     * Stores the list in the holder captured when getAgreements ran, even if a newer holder has
     * replaced it since.
     */
    private class CachedAgreementsConsumer(
        private val invalidator: AgreementCacheInvalidator
    ) : Consumer<List<DirectDebitAgreement>> {
        override fun accept(value: List<DirectDebitAgreement>) {
            invalidator.cachedAgreements = value as MutableList<ParcelableItem>
        }
    }
}
