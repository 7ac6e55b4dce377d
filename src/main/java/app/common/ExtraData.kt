package app.common

/**
 * Data a tracking event carries beside its custom data; the tracker that sends the event reads
 * [value] (for a logout event, the logout method).
 */
open class ExtraData(val value: Any?)
