package app.bridge2

/** Holds the login state of the SDK's user; [SdkInstance] starts it at LOGGED_OUT. */
class CacheEntry {

    @Volatile
    var state: CardTypeOptionUpdateScope? = null
}
