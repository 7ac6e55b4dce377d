package config

/** Where the web apps that the app opens in a web view are served from. */
interface WebAppConfig {
    /** Base URL of the web apps, from the app's settings. */
    fun baseUrl(): String
}
