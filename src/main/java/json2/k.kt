package json2

import com.google.gson.GsonBuilder
import java.lang.reflect.Type
import com.google.gson.Gson

/** GsonBuilder under its minified name: b registers a type adapter, a builds the converter. */
class k {

    private val builder = GsonBuilder()

    /** registerTypeAdapter: adapter is a serializer, deserializer, instance creator or TypeAdapter. */
    fun b(type: Type, adapter: Any): k {
        builder.registerTypeAdapter(type, adapter)
        return this
    }

    /** create */
    fun a(): Gson = builder.create()
}
