/*
 * Supplies items by calling the agreement API's customer endpoint under a fixed service path.
 */
package agreement

import app.common.features.ServiceType
import auth.agreement.EldeRixResponse
import F8.n_2

internal class EldeRixRepository(private val api: AgreementApi) : ItemSource {

    /**
     * Resolved once per instance and reused by every getItems call.
     */
    private val path = ServiceType.pathOf(ServiceType.AGREEMENT_MIGRATION)

    override fun getItems(): n_2<EldeRixResponse> = api.fetchCustomers(path)

}
