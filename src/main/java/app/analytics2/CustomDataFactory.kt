/*
 * Builds a CustomData from key-value pairs, turning each key into a string and storing each value
 * as text.
 */
package app.analytics2

object CustomDataFactory {

    @JvmStatic
    fun createCustomData(vararg pairs: Pair<Any, Any?>): CustomData {
        val customData = CustomData()

        for ((keyObj, value) in pairs) {
            val key: String = when (keyObj) {
                is String -> keyObj
                is AnalyticsKey -> keyObj.key
                else -> throw IllegalArgumentException("Unsupported key type: $keyObj")
            }

            // Null, String, CharSequence, Int, Boolean and Float are accepted, and any other type,
            // such as Long, throws. A repeated key keeps its last value, so ("a" to 1, "a" to
            // true) leaves "a" = "true".
            when (value) {
                null -> customData.putString(key, null)
                is String -> customData.putString(key, value)
                is CharSequence -> customData.putString(key, value.toString())
                is Int -> customData.putInt(value, key)
                is Boolean -> customData.putBoolean(key, value)
                is Float -> customData.putString(key, value.toString())
                else -> throw IllegalArgumentException("Unsupported value type: $value")
            }
        }

        return customData
    }

}
