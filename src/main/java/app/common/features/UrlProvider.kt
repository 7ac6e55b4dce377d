package app.common.features

/**
 * Gives the URL of one outside endpoint, such as the analytics host for the variant's country.
 */
interface UrlProvider {
    val url: String
}
