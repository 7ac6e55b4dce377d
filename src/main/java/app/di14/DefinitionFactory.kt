package app.di14

import app.di12.BeanDefinition
import app.reactive.ScopedLogEntry
import org.koin.core.error.InstanceCreationException

/**
 * Builds values for one [BeanDefinition]. This base builds a new value on every resolve;
 * [SingleInstance] and [ScopedInstance] keep what they build.
 */
open class DefinitionFactory<T>(val beanDefinition: BeanDefinition<T>) {

    /**
     * The definition this factory builds for, under its other name.
     */
    val definition: BeanDefinition<T>
        get() = beanDefinition

    /**
     * Runs the definition with the context's scope and parameters. A failure is rethrown as
     * [InstanceCreationException] naming the definition.
     */
    @Suppress("UNCHECKED_CAST")
    open fun getValue(context: ScopedLogEntry): T {
        try {
            val build = beanDefinition.definition as Function2<Any?, Any?, T>
            return build.invoke(context.scope, context.cause)
        } catch (e: Exception) {
            throw InstanceCreationException("Could not create instance for '$beanDefinition'", e)
        }
    }

    open fun resolve(context: ScopedLogEntry): T = getValue(context)

    open fun release() {
        // nothing is kept here
    }
}
