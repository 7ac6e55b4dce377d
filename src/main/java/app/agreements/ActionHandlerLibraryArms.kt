// Kind 8 of app.agreements.ActionHandler, merged in by R8 from koin-android internals: the lazy activity scope of a
// ScopeActivity (reuse the activity's scope, else create one and close it with the activity's lifecycle), over
// Koin's minified classes (Ll, Aq, Ar, kr). Moved out verbatim because it compiles only inside that library; no app
// code builds this kind.
package app.agreements

import org.koin.androidx.scope.ScopeActivity

internal class ActionHandlerLibraryArms(private val key: Int, private val receiver: Any) : () -> Any {
    override fun invoke(): Any {
        return when (key) {
            8 -> {
                // Reuses the activity's Koin scope, or creates one that is closed with the activity's lifecycle
                val activity = receiver as ScopeActivity
                val koin = Ll.f_2.i(activity)
                val scopeId = Aq.b_2.k(activity)
                (koin.a.c[scopeId] as Ar.b_2?)
                    ?: Ll.f_2.i(activity).c(Aq.b_2.k(activity), Aq.b_2.l(activity), activity).also { scope ->
                        scope.g.add(kr.b_2(activity))
                        activity.a.a(kr.c_2(scope))
                    }
            }
            else -> throw IllegalArgumentException("Unknown key $key")
        }
    }
}
