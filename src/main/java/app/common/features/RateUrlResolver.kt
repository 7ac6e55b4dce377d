package app.common.features

/**
 * Works out the path under which a backend service is called.
 */
abstract class RateUrlResolver {
    abstract fun resolveUrl(apiConfig: ServiceType): String
}
