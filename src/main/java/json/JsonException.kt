package json

/** Gson's JsonParseException: the JSON text could not be read (as [JsonValue.parse] throws it). */
typealias JsonException = com.google.gson.JsonParseException
