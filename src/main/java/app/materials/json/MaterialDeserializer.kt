/*
 * Builds a PinkPdf from the material name, key and the two dates, leaving any absent field null.
 */
package app.materials.json

import app.loan.invoice.PinkPdf
import json2.JsonDeserializationContext
import json2.JsonDeserializer
import json2.JsonElement
import java.lang.reflect.Type
import java.time.LocalDate
import java.time.format.DateTimeFormatter

class MaterialDeserializer : JsonDeserializer<PinkPdf> {

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext?): PinkPdf {
        val jsonObject = json.asJsonObject

        val materialName = jsonObject.get("material_name")?.asString
        val matKey = jsonObject.get("mat_key")?.asString
        // A date that is missing or fails ISO parsing becomes null instead of failing the whole
        // object; for example, "2024-13-40" gives a null fromDate while the other fields are still
        // read.
        val fromDate = try {
            jsonObject.get("from_date")?.asString?.let { LocalDate.parse(it, DateTimeFormatter.ISO_DATE) }
        } catch (_: Exception) {
            null
        }
        val toDate = try {
            jsonObject.get("to_date")?.asString?.let { LocalDate.parse(it, DateTimeFormatter.ISO_DATE) }
        } catch (_: Exception) {
            null
        }

        return PinkPdf(materialName, matKey, fromDate, toDate)
    }
}
