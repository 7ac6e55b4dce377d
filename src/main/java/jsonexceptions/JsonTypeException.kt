package jsonexceptions

/** Gson's JsonIOException, as Gson throws it for a type it cannot build (such as an invalid EnumSet type). */
typealias JsonTypeException = com.google.gson.JsonIOException
