package app.bridge

import android.content.Context
import app.ui.util.readRawResourceText
import json2.ApiService
import kotlin.reflect.KClass

class PreferenceJsonReader(
    private val context: Context,
    private val gson: ApiService
) {
    fun <T : Any> loadJson(resId: Int, klazz: KClass<T>): T {
        // A missing resource text is parsed as an empty string.
        val content = context.readRawResourceText(resId) ?: ""
        return gson.fromJson(content, klazz.java)
    }
}
