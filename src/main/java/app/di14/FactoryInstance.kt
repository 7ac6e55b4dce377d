/*
 * Resolves a new value on every call through getValue and keeps nothing, so release has no state
 * to clear.
 */
package app.di14

import app.di12.BeanDefinition
import app.reactive.ScopedLogEntry

/**
 * Factory Instance [DefinitionFactory]
 */
class FactoryInstance<T>(beanDefinition: BeanDefinition<T>) : DefinitionFactory<T>(beanDefinition) {

    override fun resolve(context: ScopedLogEntry): T {
        return getValue(context)
    }

    override fun release() {
        //nothing to release
    }
}
