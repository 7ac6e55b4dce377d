package h7

import com.google.gson.Gson
import o7.a_2

/** Gson under its minified name: c reads JSON as the type of a token, h writes a value as JSON. */
class j_2(private val gson: Gson = Gson()) {

    /** fromJson: null for a null or empty text. */
    fun <T> c(json: String?, type: a_2<T>): T? = gson.fromJson(json, type.typeToken)

    /** Gson.fromJson(String, Class): null for a null or empty text. */
    fun <T> fromJson(json: String?, classOfT: Class<T>): T = gson.fromJson(json, classOfT)

    /** toJson */
    fun h(value: Any?): String = gson.toJson(value)
}
