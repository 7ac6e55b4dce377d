package service

import app.accounts2.ServiceApi
import app.agreements.model.Agreement
import app.agreements.model.ReAuthorizationData
import app.rx.operators2.MaybeObserveOn
import io.reactivex.rxjava3.core.Single
import nb.common.config.AppVariant

/**
 * The user's agreements as [api] serves them without a session (app.di5.ModuleDefinition's last
 * definition): the list for a variant, and a new authorisation for one agreement.
 */
class ServiceApiRepository(private val api: ServiceApi) {

    /** The agreements of the user for [variant]. */
    fun getAgreements(variant: AppVariant): Single<List<Agreement>> = api.loadList(variant)

    /** Authorises the user again for the agreement [agreementId] with [reAuthorizationData]. */
    fun reAuthorize(agreementId: String, reAuthorizationData: ReAuthorizationData): MaybeObserveOn<*> =
        api.fetch(agreementId, reAuthorizationData)
}
