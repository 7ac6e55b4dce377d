/*
 * Turns one filter-spec JSON object into a FilterOption by reading key, ordinal_number, range,
 * type and values. The type string picks one of the list type tokens, so the values are parsed
 * into the matching FilterValue subtype; for example, "FLOAT" yields FilterValueFloat items.
 * Nested parts are parsed with a new Gson instance instead of the supplied context.
 */
package app.spec.json

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import filter.FilterOption
import filter.FilterValue
import filter.Range2
import java.lang.reflect.Type

class SpecDeserializer : JsonDeserializer<FilterOption> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext?
    ): FilterOption {
        val jsonObject = json.asJsonObject
        // The key, ordinal_number and type fields must be present, because a missing one makes the
        // property access throw.
        val key = jsonObject["key"].asString
        val ordinalNumber = jsonObject["ordinal_number"].asInt
        val range = Gson().fromJson(
            jsonObject.getAsJsonObject("range"),
            TypeToken.get(Range2::class.java)
        )
        val type = jsonObject["type"].asString
        val jsonArray = jsonObject.getAsJsonArray("values")
        val jsonTypeString = jsonObject["type"].asString
        // Unknown types fall back to string values
        val constructor = when (jsonTypeString) {
            "INTEGER" -> IntegerValueListType()
            "FLOAT" -> FloatValueListType()
            "BOOLEAN" -> BooleanValueListType()
            else -> StringValueListType()
        }

        // The cast is unchecked because generic element types are erased at runtime, and the real
        // list type comes from the chosen token.
        @Suppress("UNCHECKED_CAST")
        val values = Gson().fromJson(jsonArray, TypeToken.get(constructor.type)) as List<FilterValue<*>>
        return FilterOption(
            key = key,
            ordinalNumber = ordinalNumber,
            range = range,
            type = type,
            values = values,
            null
        )
    }
}
