/*
 * Fetches SSO links through SsoApi under the SAVINGS_V2 product key, sending the link type's enum
 * name as the type query value.
 */
package app.sso

import S8.w_2
import app.account.RxHelpers
import app.common.features.ServiceType
import sso.SsoLink
import sso.SsoLinkType

class SsoRepositoryImpl(private val ssoApi: SsoApi) : SsoRepository {

    private val productKey = ServiceType.toProductKey(ServiceType.SAVINGS_V2)

    /**
     * A null instrumentId leaves that query parameter out, because Retrofit skips null query
     * values.
     */
    override fun getSsoLink(ssoLinkType: SsoLinkType, instrumentId: String?): w_2<SsoLink> =
            ssoApi.getSsoLink(productKey, ssoLinkType.name, instrumentId).let { RxHelpers.observeOn(it, it, E8.b_2.a(), "observeOn(...)") }
}
