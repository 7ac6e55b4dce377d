/*
 * Holds one lazily built value that every resolve shares until release sets it back to null.
 * Building it runs under a lock on this holder.
 */
package app.di14

import app.di12.BeanDefinition
import app.reactive.ScopedLogEntry

/**
 * Single Instance [DefinitionFactory]
 */
class SingleInstance<T>(beanDefinition: BeanDefinition<T>) : DefinitionFactory<T>(beanDefinition) {

    private var instance : T? = null

    override fun resolve(context: ScopedLogEntry): T {
        synchronized(this) {
            if(instance == null){
                instance = getValue(context)
            }
        }
        return instance ?: error("Single instance created couldn't return value")
    }

    /**
     * Once a value is cached, it is returned. Otherwise one is built through the base factory, and
     * only resolve stores it.
     */
    override fun getValue(context: ScopedLogEntry): T {
        if(instance == null){
            return super.getValue(context)
        }
        return instance ?: error("Single instance created couldn't return value")
    }

    override fun release() {
        instance = null
    }
}
