/*
 * Gson adapter that reads and writes Money in two shapes. One is a bare primitive holding the
 * amount with no currency; the other is an object with a value and an optional currency code.
 * Serialisation picks the shape by whether a currency is set.
 */
package app.money

import app.payments.accounts.Money
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type
import java.util.Currency

@Suppress("CheckedExceptionsKotlin")
class MoneyTypeAdapter : JsonSerializer<Money>, JsonDeserializer<Money> {
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Money {
        if (json is JsonPrimitive) {
            val s = json.asJsonPrimitive.asString
            // Example: "12.50" gives Money("12.50", null), and {"value":"12.50","currency":"EUR"}
            // gives Money("12.50", EUR).
            return Money(s, null)
        } else if (json !is JsonObject) {
            throw IllegalArgumentException("unknown type: $typeOfT")
        }

        // A missing value key fails this cast and throws; Currency.getInstance below throws
        // IllegalArgumentException on an unknown code.
        val string = (json["value"] as JsonPrimitive).asString

        val currency: Currency? = if (json.has("currency")) {
            Currency.getInstance((json["currency"] as JsonPrimitive).asString)
        } else {
            null
        }

        return Money(string, currency)
    }

    override fun serialize(src: Money, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
        val currency = src.currency
        val amount = src.amount

        // Without a currency, the amount is written as a bare primitive, which deserialize reads
        // back with a null currency.
        if (currency == null) {
            return JsonPrimitive(amount)
        }

        val obj = JsonObject()

        obj.add("value", if (amount == null) JsonNull.INSTANCE else JsonPrimitive(amount))
        obj.add("currency", if (currency.currencyCode == null) JsonNull.INSTANCE else JsonPrimitive(currency.currencyCode))

        return obj
    }
}
