package app.jobs

import androidx.work.Data
import app.json.JsonFormatException
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/** Reads a [JobSpec] from the input data of its work request, and writes it there. */
object JobSpecParser {
    private const val KEY_ACTION = "action"
    private const val KEY_COMPONENT = "component"
    private const val KEY_EXTRAS = "extras"
    private const val KEY_THROTTLE_KEYS = "rate_limit_ids"

    @JvmStatic
    @Throws(JsonFormatException::class)
    fun parse(data: Data): JobSpec {
        val action = data.getString(KEY_ACTION) ?: throw JsonFormatException("Missing job action")
        try {
            val extras = HashMap<String, String>()
            data.getString(KEY_EXTRAS)?.let { text ->
                val json = JSONObject(text)
                for (key in json.keys()) {
                    extras[key] = json.getString(key)
                }
            }
            val throttleKeys = HashSet<String>()
            data.getString(KEY_THROTTLE_KEYS)?.let { text ->
                val json = JSONArray(text)
                for (i in 0 until json.length()) {
                    throttleKeys.add(json.getString(i))
                }
            }
            return JobSpec(action, data.getString(KEY_COMPONENT), extras, throttleKeys)
        } catch (e: JSONException) {
            throw JsonFormatException("Invalid job info", e)
        }
    }

    @JvmStatic
    fun toData(spec: JobSpec): Data = Data.Builder()
        .putString(KEY_ACTION, spec.action)
        .putString(KEY_COMPONENT, spec.component)
        .putString(KEY_EXTRAS, JSONObject(spec.extras as Map<*, *>).toString())
        .putString(KEY_THROTTLE_KEYS, JSONArray(spec.throttleKeys).toString())
        .build()
}
