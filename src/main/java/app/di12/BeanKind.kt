package app.di12

/**
 * Lifetime of a [BeanDefinition]: Singleton, Factory or Scoped, Koin's own kinds.
 */
typealias BeanKind = org.koin.core.definition.Kind
