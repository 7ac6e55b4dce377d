package app.home.ui

/**
 * Keys of flags the home screen keeps in the app's shared preferences; each is stored under the
 * constant's name.
 */
enum class SharedPrefsKeys {
    /** Set once the user closed the banner about adding accounts in other banks. */
    DONT_SHOW_FOREIGN_ACCOUNTS_BANNER
}
