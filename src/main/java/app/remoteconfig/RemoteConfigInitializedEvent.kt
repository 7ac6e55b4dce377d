package app.remoteconfig

/**
 * Posted on the bus once the remote configuration has been set up and activated, so that
 * listeners read the new values.
 */
class RemoteConfigInitializedEvent {
    override fun toString(): String = "RemoteConfigInitializedEvent{}"
}
