package reflect

/** Gson's [com.google.gson.reflect.TypeToken] under the name the callers use. */
typealias TypeToken<T> = com.google.gson.reflect.TypeToken<T>
