package providers

import usecases.FactoryUseCase

/**
 * Koin definitions of app.di8.ModuleConfigurer, selected by [kind]: 5 a new [FactoryUseCase].
 * The marker byte is not read, nor are the scope (p1) and the parameters (p2).
 */
class ProviderDefinitions(marker: Byte, val kind: Int) : Function2<Any?, Any?, Any> {

    override fun invoke(p1: Any?, p2: Any?): Any = when (kind) {
        5 -> FactoryUseCase()
        else -> throw IllegalArgumentException("No provider definition $kind")
    }
}
