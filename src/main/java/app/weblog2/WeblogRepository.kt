/*
 * Sends each weblog through WeblogApi to the weblog service path, which is resolved once per
 * repository.
 */
package app.weblog2

import app.common.features.ServiceType
import app.weblog.Weblog

class WeblogRepository(private val weblogApi: WeblogApi) : WebLogService {

    private val path: String = ServiceType.pathFor(ServiceType.WEBLOG)

    override suspend fun sendWeblog(weblog: Weblog) {
        weblogApi.sendWeblog(path, weblog)
    }
}
