package tracking

/**
 * Hands one event with its data to Tealium; true when a Tealium instance took it.
 */
interface TealiumEventTracker {
    fun trackTealiumEvent(key: String, value: HashMap<String, Any>): Boolean
}
