/*
 * Serves agreement and authorization requests for the user-accounts service and resolves its path
 * prefix once per repository. Agreement lists live on a process-wide MultiStepConsumer instance:
 * the first lookup fetches, filters and caches them, and later lookups reuse that list until a
 * logout event clears the instance.
 */
package app.accounts2

import F8.n_2
import app.agreements.model.Agreement
import app.agreements.model.ReAuthorizationData
import app.agreements.model.UserAuthorization
import app.clients.AppClient
import app.common.bus.RxBus
import app.common.features.ServiceType
import app.handlers.MultiStepConsumer
import nb.common.config.AppVariant

class UserAccountsRepository(
    private val userAccountsApi: UserAccountsApi,
    private val rxBus: RxBus
) : Attachment {

    private val path: String = ServiceType.pathFor(ServiceType.USER_ACCOUNTS)

    override fun reAuthorize(
        agreementId: String,
        reAuthorizationData: ReAuthorizationData
    ): n_2<UserAuthorization> = S8.w_2(
        userAccountsApi.reAuthorize(
            prefix = path,
            agreementId = agreementId,
            reAuthorizationData = reAuthorizationData
        ),
        E8.b_2.a()
    )


    /** Authorises the primary agreement with the code of a sign-in; a 409 lists the agreements. */
    fun authorizePrimary(userAuthorization: UserAuthorization): n_2<UserAuthorization> = S8.w_2(
        userAccountsApi.authorizePrimary(path, userAuthorization),
        E8.b_2.a()
    )

    /**
     * A logout subscriber is registered only when a new consumer is created, so each cache gets
     * one subscriber that removes it. A cached list is returned for any variant passed in; the
     * variant only affects a fetch, through the client id and AgreementFilter. A missing client id
     * throws IllegalStateException while the request is built.
     */
    override fun getAgreements(variant: AppVariant): n_2<List<Agreement>> {
        val instance = MultiStepConsumer.instance ?: run {
            MultiStepConsumer(8).also {
                rxBus.register(LogoutEventSubscriber(rxBus))
            }
        }.also {
            MultiStepConsumer.instance = it
        }

        return instance.state?.let { cacheAgreements ->
            @Suppress("UNCHECKED_CAST")
            n_2.i(cacheAgreements as List<Agreement>)
        } ?: S8.w_2(
            S8.n_2(
                userAccountsApi.getAgreementList(
                    prefix = path,
                    clientId = checkNotNull(AppClient.forVariant(variant).clientId)
                ).h(ResponseAgreementsExtractor)
                    .k(AgreementFilter(variant))
                    .B(),
                AgreementsCacheWriter(instance)
            ),
            E8.b_2.a()
        )
    }
}
