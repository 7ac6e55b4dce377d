/*
 * Gson deserializer that builds a RestrictedBrowsersEnvelope from a "restricted_browsers" array.
 * Each entry holds a "package" name and a "versions" array of strings parsed by Version.Parser.
 * Entries and versions keep their input order and duplicates, and an empty array gives an empty
 * list.
 */
package app.browser.custom

import com.google.gson.JsonArray
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import app.alnotia.AlnoTia
import app.alnotia.RestrictedBrowsersEnvelope
import app.alnotia.Version
import java.lang.reflect.Type

internal class RestrictedBrowsersDeserializer: JsonDeserializer<RestrictedBrowsersEnvelope> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): RestrictedBrowsersEnvelope {
        val restrictedBrowsers = mutableListOf<AlnoTia>()
        // A missing key or a value that is not an array makes the cast throw, so malformed input
        // fails the whole parse rather than skipping the entry.
        val alnoTiaArray = json.asJsonObject["restricted_browsers"] as JsonArray
        with(alnoTiaArray.iterator()) {
            while (hasNext()) {
                val jsonElement = next()
                val packageName = jsonElement.asJsonObject["package"].asString
                val versionArray = jsonElement.asJsonObject["versions"] as JsonArray
                val versionList = mutableListOf<Version>()
                with(versionArray.iterator()) {
                    while (hasNext()) {
                        val version = Version.Parser.parse(next().asString)
                        versionList.add(version)
                    }
                }
                restrictedBrowsers.add(AlnoTia(versionList, packageName))
            }
        }
        return RestrictedBrowsersEnvelope(restrictedBrowsers)
    }
}
