/*
 * Serves the osiamessages fetch as a ProfileProvider, resolving the OSIA prefix once from the
 * variant at construction and reusing it for every call.
 */
package app.lazy

import F8.n_2
import nb.common.config.AppVariant
import app.common.features.ServiceType
import notice.model.OsiaMessageEnvelope

class OsiaMessagesService(
        variant: AppVariant,
        private val osiaApi: OsiaMessagesApi
) : ProfileProvider {

    private val prefix: String = ServiceType.serviceName(variant, ServiceType.OSIA)

    override fun provide(): n_2<OsiaMessageEnvelope> = osiaApi.getOsiaMessages(prefix)
}
