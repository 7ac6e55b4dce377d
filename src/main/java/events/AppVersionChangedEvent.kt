package events

/** Posted on the bus at login when the app version differs from the one of the last session. */
class AppVersionChangedEvent
