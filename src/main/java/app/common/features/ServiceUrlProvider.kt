package app.common.features

/**
 * Gives the full URL of a backend service: the API base URL followed by the service's path. The
 * base URL is read on every call, so it follows the current variant.
 */
class ServiceUrlProvider(private val baseUrlProvider: BaseUrlProvider) {
    fun urlFor(type: ServiceType): String {
        val base = baseUrlProvider.baseUrl()
        return if (base.endsWith("/")) base + type.path else base + "/" + type.path
    }

    fun getUrl(type: ServiceType): String = urlFor(type)

    fun getServiceUrl(type: ServiceType): String = urlFor(type)

    fun forService(type: ServiceType): String = urlFor(type)
}
