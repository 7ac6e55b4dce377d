package app.registry2

import classname.getJavaClassName
import app.di14.DefinitionFactory
import app.di14.SingleInstance
import app.di14.ScopedInstance
import org.koin.core.qualifier.Qualifier
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.definition.BeanDefinition
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.instance.InstanceFactory
import org.koin.core.instance.ScopedInstanceFactory
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.module.Module
import kotlin.uuid.ExperimentalUuidApi
import kotlin.uuid.Uuid

/**
 * Holds a set of [SingleInstance]s, a map of [DefinitionFactory]s keyed by
 * type+qualifier+name and a set of [Qualifier]s; identity is per [uuid].
 */
class FactoryRegistry {

    val factories: LinkedHashSet<SingleInstance<*>> = LinkedHashSet()
    val factoriesByKey: LinkedHashMap<String, DefinitionFactory<*>> = LinkedHashMap()
    val scopes: LinkedHashSet<Qualifier> = LinkedHashSet()
    val entries: ArrayList<Any> = ArrayList()

    /** Registries whose definitions load together with this one's (Koin's included modules). */
    val includedModules: ArrayList<FactoryRegistry> = ArrayList()

    /**
     * A fresh random id per instance, so two registries with equal contents are never equal.
     */
    @OptIn(ExperimentalUuidApi::class)
    val uuid: String = Uuid.random().toString()

    /**
     * Registers [instanceFactory] under a key built from its definition's class name, qualifier and name.
     */
    fun registerInstanceFactory(instanceFactory: DefinitionFactory<*>) {
        val definition = instanceFactory.definition
        val qualifierName = definition.qualifier?.value ?: ""
        // Key is class:qualifier:name; class Foo with no qualifier and name main gives
        // "Foo::main".
        val mapping = buildString {
            append(definition.kClass.getJavaClassName()).append(':')
                .append(qualifierName).append(':')
                .append(definition.name)
        }
        putFactory(mapping, instanceFactory)
    }

    /** [registerInstanceFactory] under the name the module definitions call it by. */
    fun register(instanceFactory: DefinitionFactory<*>) {
        registerInstanceFactory(instanceFactory)
    }

    /** [registerInstanceFactory] under the name the support module blocks call it by. */
    fun declare(instanceFactory: DefinitionFactory<*>) {
        registerInstanceFactory(instanceFactory)
    }

    fun addFactory(instanceFactory: SingleInstance<*>) {
        // Adding the same instance twice leaves the set unchanged.
        factories.add(instanceFactory)
    }

    fun putFactory(mapping: String, factory: DefinitionFactory<*>) {
        // A repeated key replaces the earlier factory but keeps its original position in the map.
        factoriesByKey[mapping] = factory
    }

    /**
     * These definitions as the Koin module that the application loads: each factory keeps its
     * kind (single, scoped, or built anew per resolve) and its secondary types.
     */
    @OptIn(KoinInternalApi::class)
    @Suppress("UNCHECKED_CAST")
    fun toModule(): Module {
        val module = Module()
        val built = HashMap<DefinitionFactory<*>, InstanceFactory<*>>()
        fun koin(factory: DefinitionFactory<*>): InstanceFactory<*> = built.getOrPut(factory) {
            val d = factory.definition
            val definition = BeanDefinition(d.scopeQualifier, d.kClass, d.qualifier, d.definition as org.koin.core.definition.Definition<Any?>, d.kind, d.classes)
            val instanceFactory = when (factory) {
                is SingleInstance<*> -> SingleInstanceFactory(definition)
                is ScopedInstance<*> -> ScopedInstanceFactory(definition)
                else -> FactoryInstanceFactory(definition)
            }
            module.indexPrimaryType(instanceFactory)
            module.indexSecondaryTypes(instanceFactory)
            instanceFactory
        }
        factories.forEach { koin(it) }
        factoriesByKey.values.forEach { koin(it) }
        module.includes(includedModules.map { it.toModule() })
        return module
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FactoryRegistry) return false
        return uuid == other.uuid
    }

    /**
     * Hash depends only on uuid, so it stays stable while the collections change.
     */
    override fun hashCode(): Int = uuid.hashCode()
}
