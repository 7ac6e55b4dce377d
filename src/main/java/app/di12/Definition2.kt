package app.di12

/**
 * The name module definitions use for a [KoinDefinition]: a registry paired with its factory.
 */
typealias Definition<R> = KoinDefinition<R>
