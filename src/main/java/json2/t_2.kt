package json2

/** Gson's JsonParseException under its minified name: the JSON text could not be read. */
typealias t_2 = com.google.gson.JsonParseException
