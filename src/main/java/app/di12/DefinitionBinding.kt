package app.di12

import classname.getJavaClassName
import kotlin.reflect.KClass

/**
 * Binds this definition under [clazz] as well: [clazz] joins the bean definition's secondary
 * classes, and the registry maps the key of [clazz] (class:qualifier:scope, built as
 * FactoryRegistry.registerInstanceFactory builds the main key) to the same factory, so a lookup
 * of [clazz] resolves the one registered instance. Returns this definition.
 */
fun <R> KoinDefinition<R>.bind(clazz: KClass<*>): KoinDefinition<R> {
    val definition = factory.beanDefinition
    definition.classes = definition.classes + clazz
    val qualifierName = definition.qualifier?.value ?: ""
    val mapping = buildString {
        append(clazz.getJavaClassName()).append(':')
            .append(qualifierName).append(':')
            .append(definition.name)
    }
    module.putFactory(mapping, factory)
    return this
}
