package app.analytics2

/**
 * String-valued analytics map. A null value is stored as an entry, and every put overwrites an
 * existing key.
 */
class CustomData {

    val values: HashMap<String, String?> = HashMap()

    /** The event this data belongs to, when it is built for one ([Analytics.trackData] sends it). */
    var eventName: String? = null

    constructor()

    constructor(eventName: String) {
        this.eventName = eventName
    }

    /** Data for the event named by [key]. */
    constructor(key: AnalyticsKey) : this(key.key)

    /** [putBoolean]: the value is stored as "true" or "false". */
    fun put(key: String, value: Boolean) = putBoolean(key, value)

    /** [putString], as the params callers name it. */
    fun put(key: String, value: String?) = putString(key, value)

    /** [putString] under the analytics key's name. */
    fun put(key: AnalyticsKey, value: String?) = putString(key, value)

    /**
     * Takes the value before the key, unlike the other put methods.
     */
    fun putInt(value: Int, key: String) {
        values[key] = value.toString()
    }

    fun putKeyInt(key: AnalyticsKey, value: Int) {
        values[key.key] = value.toString()
    }

    fun putKeyString(key: AnalyticsKey, value: String?) {
        putString(key.key, value)
    }

    fun putString(key: String, value: String?) {
        values[key] = value
    }

    /** [putString] under the analytics key's name. */
    fun putString(key: AnalyticsKey, value: String?) {
        putString(key.key, value)
    }

    fun putBoolean(key: String, value: Boolean) {
        values[key] = value.toString()
    }

    fun putCustomData(customData: CustomData) {
        for ((key, value) in customData.values) {
            values[key] = value
        }
    }

    /**
     * Same effect as putCustomData: entries from data replace existing keys, including null
     * values.
     */
    fun putAll(data: CustomData) {
        for ((key, value) in data.values) {
            values[key] = value
        }
    }

    fun getString(key: AnalyticsKey): String? {
        return values[key.key]
    }

    /**
     * True if any key here also occurs in any argument. With no arguments the result is false.
     */
    fun hasCommonKeys(vararg customData: CustomData): Boolean {
        val keySet: Set<String> = values.keys

        val elements = HashSet<String>()

        for (c in customData) {
            elements.addAll(c.values.keys)
        }

        return keySet.intersect(elements).isNotEmpty()
    }

    override fun toString(): String {
        return values.toString()
    }

    class Marker {}
}
