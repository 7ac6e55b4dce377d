/*
 * Caches one resolved value per scope id, so each scope gets its own instance, made on its first
 * resolve and reused afterwards. Resolving and clearing both lock on this holder.
 */
package app.di14

import org.koin.core.scope.Scope
import app.di12.BeanDefinition
import app.reactive.ScopedLogEntry
import errors.InstanceNotFoundException

/**
 * Scoped instance holder
 */
class ScopedInstance<T>(beanDefinition: BeanDefinition<T>) : DefinitionFactory<T>(beanDefinition) {

    @JvmField
    internal val keepInstances = true
    @JvmField
    internal val instances = HashMap<String, T>()

    override fun resolve(context: ScopedLogEntry): T {
        // A context whose scope qualifier differs from the definition's fails this check before
        // any instance is built.
        check((context.scope as Scope).scopeQualifier == beanDefinition.scopeQualifier) { "Wrong Scope qualifier: trying to open instance for ${(context.scope as Scope).id} in $beanDefinition" }
        return synchronized(this) {
            if (keepInstances && !instances.containsKey((context.scope as Scope).id)) {
                // If getValue gives null, nothing is stored, and the lookup below then throws
                // InstanceNotFoundException.
                getValue(context)?.let {
                    instances[(context.scope as Scope).id] = it
                }
            }
            instances[(context.scope as Scope).id] ?: throw InstanceNotFoundException("Factory.get -Scoped instance not found for ${(context.scope as Scope).id} in $beanDefinition")
        }
    }

    override fun release() {
        synchronized(this) {
            // Drops the instances of every scope at once.
            instances.clear()
        }
    }
}
