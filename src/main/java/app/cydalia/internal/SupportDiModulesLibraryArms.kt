// The arm of app.cydalia.internal.SupportDiModules for kinds above 5 that R8 merged in from the Kotlin standard
// library (kotlin.time, a lambda over a Char), moved out verbatim because it compiles only inside that library;
// nothing builds kind 6 or above (the app builds SupportDiModules(3) only).
package app.cydalia.internal

internal object SupportDiModulesLibraryArms {
    fun invoke(o: Any?): Any? =
            kotlin.time.e(o as Char)
}
