package bindings

import app.di12.Definition
import app.di12.bind
import kotlin.reflect.KClass

/** Binds a definition under a further class, as the support module blocks call it. */
object DefinitionBindings {

    /** [Definition.bind] under the name the support module blocks call it by. */
    @JvmStatic
    fun <R> bind(definition: Definition<R>, clazz: KClass<*>): Definition<R> = definition.bind(clazz)
}
