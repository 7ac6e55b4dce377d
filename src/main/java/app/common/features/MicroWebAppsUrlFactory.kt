package app.common.features

/**
 * Gives the base URL of the micro web apps (the hybrid host) for the app variant. Callers append
 * the web app's path; the other names give the same base URL.
 */
interface MicroWebAppsUrlFactory {
    fun baseUrl(): String

    val url: String
        get() = baseUrl()

    fun url(): String = baseUrl()

    fun create(): String = baseUrl()

    fun createBaseUrl(): String = baseUrl()

    fun hybridUrl(): String = baseUrl()

    /** The base URL for the environment current at call time. */
    fun current(): String = baseUrl()
}
