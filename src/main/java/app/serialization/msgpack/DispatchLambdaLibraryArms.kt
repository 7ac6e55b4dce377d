// Arm of app.serialization.msgpack.DispatchLambda merged in by R8 from a minified library (package o0: a map entry
// with a wrapped key and a VALUE_MAP_SERIALIZER), moved out verbatim with the constructor that builds it, because it
// compiles only against that library's classes. No app code builds arity 1.
package app.serialization.msgpack

import o0.MapEntry
import o0.Mappers

/** Arms of DispatchLambda moved out verbatim, under the hub's own parameter names. */
object DispatchLambdaLibraryArms {

    // was the secondary constructor of DispatchLambda.kt (line 15)
    fun create(target: (Any?, Any?) -> Any?): DispatchLambda {
        Mappers.VALUE_MAP_SERIALIZER
        return DispatchLambda(1, target)
    }

    // arm 1 (was line 29 of DispatchLambda.kt)
    fun invoke1(arity: Int, target: Any?, data: Any?) {
        when (arity) {
            1 -> {
                val entry = data as MapEntry<*, *>
                val key = entry.key.value
                val value = entry.value
                (target as (Any?, Any?) -> Any?)(key, Mappers.VALUE_MAP_SERIALIZER.transform.invoke(value))
            }
        }
    }
}
