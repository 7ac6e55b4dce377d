// Arm 11 of app.home.content.ActionDispatcher, merged in by R8 from the Kotlin standard library (AbstractCollection's
// toString element lambda, AbstractCollection.a), moved out verbatim because it compiles only inside that library.
// No app code builds kind 11.
package app.home.content

object ActionDispatcherLibraryArms {
    fun invoke(kind: Int, param: Any?, p: Any?): Any? {
        when (kind) {
            11 -> return AbstractCollection.a(param as AbstractCollection<*>, p)
        }
        return Unit
    }
}
