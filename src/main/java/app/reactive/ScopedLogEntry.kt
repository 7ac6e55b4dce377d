/*
 * Holds the inputs of one scoped lookup (logger, scope, class, qualifier and parameters) together
 * with a short description. The full constructor fills every field and formats description. The
 * no-argument constructor leaves the lateinit fields unset, so reading them before assignment
 * throws UninitializedPropertyAccessException.
 */
package app.reactive

import app.animation.keyframe.AbstractLogger
import app.classname.ClassNameCache
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import kotlin.reflect.KClass

class ScopedLogEntry {
    lateinit var logger: AbstractLogger

    lateinit var scope: Scope

    lateinit var clazz: KClass<*>

    var data: Qualifier? = null

    var cause: DefinitionParameters? = null

    lateinit var description: String

    constructor(logger: AbstractLogger, scope: Scope, clazz: KClass<*>,
                data: Qualifier?, cause: DefinitionParameters?) {
        this.logger = logger
        this.scope = scope
        this.clazz = clazz
        this.data = data
        this.cause = cause
        // The q part uses the qualifier's string form, so a null data reads as q:'null'.
        this.description = "t:'${ClassNameCache.getFullName(clazz)}' - q:'$data'"
    }

    constructor()
}
