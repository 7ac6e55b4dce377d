package app.common.features

/**
 * Gives the base URL that a Retrofit client's relative paths are resolved against.
 */
interface BaseUrlProvider {
    fun baseUrl(): String
}
