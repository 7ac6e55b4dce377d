package o7

import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

/** Gson's TypeToken under its minified name: the type a JSON text is read as. */
class a_2<T>(val type: Type) {

    /** The library's TypeToken of type. */
    @Suppress("UNCHECKED_CAST")
    val typeToken: TypeToken<T>
        get() = TypeToken.get(type) as TypeToken<T>
}
