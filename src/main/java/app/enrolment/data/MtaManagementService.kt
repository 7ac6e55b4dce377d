/*
 * Resolves a signing order id and auth code to a TrackingIdentity by calling MtaManagementApi with
 * the MTA management prefix, which is looked up once per instance.
 */
package app.enrolment.data

import app.common.features.ServiceType
import identity.TrackingIdentity

class MtaManagementService(val api: MtaManagementApi) : Resolver {

    val mtaPrefix: String = ServiceType.urlFor(ServiceType.MTA_MANAGEMENT)

    override suspend fun resolve(signingOrderId: String?, authCode: String?): TrackingIdentity {
        return api.fetchLuid(mtaPrefix, signingOrderId, authCode)
    }
}
