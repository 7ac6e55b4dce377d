package app.common.features

/**
 * The base URL that the app's HTTP clients are built for.
 */
interface UrlConfig {
    val baseUrl: String
}
