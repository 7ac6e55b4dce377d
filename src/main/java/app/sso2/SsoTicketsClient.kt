package app.sso2

import app.common.features.ServiceType
import app.sso.SsoApi
import javax.inject.Inject

/**
 * Requests single-sign-on tickets for the TelriTra login: [api] asks the authorisation service
 * under [productKey] for a ticket, whose URL the login web page is sent to.
 */
class SsoTicketsClient @Inject constructor(val api: SsoApi) {
    val productKey: String = ServiceType.toProductKey(ServiceType.AUTHORISATION)
}
