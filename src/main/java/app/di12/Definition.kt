/*
 * Pairs a FactoryRegistry module with the DefinitionFactory that produces R values.
 */
package app.di12

import app.di14.DefinitionFactory
import app.registry2.FactoryRegistry

data class KoinDefinition<R> internal constructor(
    val module: FactoryRegistry,
    val factory: DefinitionFactory<R>,
)
