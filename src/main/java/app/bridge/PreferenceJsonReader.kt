package app.bridge

import android.content.Context
import app.ui.util.readRawResourceText
import json2.ApiService
import jsontype.JsonTypeToken
import kotlin.reflect.KClass

class PreferenceJsonReader(
    private val context: Context,
    private val gson: ApiService
) {
    fun <T : Any> loadJson(resId: Int, klazz: KClass<T>): T {
        // A missing resource text is parsed as an empty string.
        val content = readRawResourceText(context, resId) ?: ""
        return gson.fromJson(content, JsonTypeToken<T>(klazz.java))
    }
}
