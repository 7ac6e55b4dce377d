package app.bridge2

/** Whether a user is logged in to the host app, as the SDK was last told. */
enum class CardTypeOptionUpdateScope {
    LOGGED_IN,
    LOGGED_OUT,
}
