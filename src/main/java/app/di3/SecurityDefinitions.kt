package app.di3

import org.koin.core.scope.Scope
import android.content.Context
import app.session2.SecurityFlagsBlock

/**
 * Koin definitions of the device security checks; [kind] names the definition in the merged hub.
 * Builds the [SecurityFlagsBlock] from the scope's context.
 */
class SecurityDefinitions(marker: Byte, val kind: Int) : Function2<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val scope = p1 as Scope
        return SecurityFlagsBlock(scope.get<Context>())
    }
}
