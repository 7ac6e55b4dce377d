package binding

import app.di12.Definition
import app.di12.bind
import kotlin.reflect.KClass

/** Binds a definition under a further class, as the module blocks call it. */
object DefinitionBindings {

    /** [Definition.bind] under the name the module blocks call it by. */
    @JvmStatic
    fun <R> bind(definition: Definition<R>, clazz: KClass<*>): Definition<R> = definition.bind(clazz)
}
