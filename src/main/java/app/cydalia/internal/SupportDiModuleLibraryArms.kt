// The arm of app.cydalia.internal.SupportDiModule for ids other than 0 to 3 that R8 merged in from
// kotlinx.serialization (JsonObject's entry formatting: quoted key, colon, JsonElement), moved out verbatim because it
// compiles only inside that library; nothing builds those ids (the app builds SupportDiModule(3) only).
package app.cydalia.internal

internal object SupportDiModuleLibraryArms {
    fun invoke(p1: Any?): Any? {
                // Formats a map entry as a quoted key, a colon and the value.
                val (key, value) = p1 as Map.Entry<*, *>
                val builder = StringBuilder()
                app.serialization5.K_2.a(builder, key as String)
                // Key must be a String and value a y9.i_2, or the casts throw.
                return builder.append(':').append(value as y9.i_2).toString()
    }
}
