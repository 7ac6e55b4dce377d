package widget

/** The home-screen (platform) widgets the app ships. */
enum class PlatformWidget {
    SAVINGS_WATCHLIST
}
