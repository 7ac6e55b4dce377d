// Arm 2 of app.welleza.groundsofdispute.ModuleLambda, merged in by R8 from compose-ui internals (A1.i0_2.a_2 is
// Placeable.PlacementScope: an empty placement block of a layout), moved out verbatim because it compiles only inside
// that library; nothing builds kind 2.
package app.welleza.groundsofdispute

/** Arms of ModuleLambda moved out verbatim, under the hub's own parameter names. */
internal object ModuleLambdaLibraryArms {

    // arm 2 (was line 51 of ModuleLambda.kt)
    fun arm2(kind: Int, arg: Any?): Any? {
        when (kind) {
            2 -> {
                // Only checks the argument's type; a wrong type throws.
                arg as A1.i0_2.a_2
                return Unit
            }
        }
        return null
    }
}
