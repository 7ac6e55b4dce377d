package app.tink

/**
 * Posted on the bus when the cached Tink transaction queries are dropped, so that screens showing
 * them load again.
 */
class ErrorNotifier
