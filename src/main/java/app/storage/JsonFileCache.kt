package app.storage

import android.content.Context
import app.cache.CacheEntry
import com.google.gson.Gson
import com.google.gson.JsonParseException
import java.io.IOException

/**
 * A list kept in a private file of the app as JSON. ActionRouter kind 4 writes each newly loaded
 * list over the file; [read] gives the last one written, or null when there is none or the file
 * can't be read.
 */
class JsonFileCache(
    val context: Context,
    val fileName: String,
    val gson: Gson = Gson(),
) {
    fun read(): CacheEntry? {
        return try {
            context.openFileInput(fileName).bufferedReader(Charsets.UTF_8).use { reader ->
                gson.fromJson(reader, CacheEntry::class.java)
            }
        } catch (e: IOException) {
            null
        } catch (e: JsonParseException) {
            null
        }
    }
}
