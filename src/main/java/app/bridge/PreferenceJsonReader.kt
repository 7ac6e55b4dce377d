/*
 * Reads a raw resource's text and parses it with Gson into the requested class, using an empty
 * string when no text comes back.
 */
package app.bridge

import android.content.Context
import app.ui.util.readRawResourceText
import com.google.gson.Gson
import kotlin.reflect.KClass

class PreferenceJsonReader(
    private val context: Context,
    private val gson: Gson
) {
    fun <T : Any> loadJson(resId: Int, klazz: KClass<T>): T {
        val content = context.readRawResourceText(resId) ?: ""
        return gson.fromJson(content, klazz.java)
    }
}
