package callbacks

import org.json.JSONObject

/**
 * Turns a web app's callback parameters into the text its JavaScript callback is called with: a
 * JSON object of the names and values (a null value stays JSON null).
 */
object CallbackParamsFormatter {

    @JvmStatic
    fun format(params: Map<String, String?>): String {
        val json = JSONObject()
        params.forEach { (name, value) -> json.put(name, value ?: JSONObject.NULL) }
        return json.toString()
    }
}
