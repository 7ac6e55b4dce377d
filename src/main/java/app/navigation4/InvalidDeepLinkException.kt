package app.navigation4

/**
 * Thrown when a deep link's path names no known call, so there is nowhere to navigate to.
 */
class InvalidDeepLinkException(message: String) : IllegalArgumentException(message)
