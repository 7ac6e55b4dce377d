package rr

/** Koin's BeanDefinition under its minified name (scope, type, qualifier, definition, kind, secondary types). */
typealias a_2<T> = org.koin.core.definition.BeanDefinition<T>
