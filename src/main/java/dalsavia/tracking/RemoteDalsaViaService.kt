/*
 * Posts each request to the endpoint path resolved once per instance and discards any failure, so
 * callers never see errors.
 */
package dalsavia.tracking

import app.common.features.ServiceType

class RemoteDalsaViaService(
    private val api: TrackingApi
) : DalsaViaService {

    private val endpoint = ServiceType.pathOf(ServiceType.DIGITAL_EXPERIENCE_DATA)

    override suspend fun send(request: DalsaViaDataRequest) {
        runCatching {
            api.track(endpoint, request)
        }
    }
}
