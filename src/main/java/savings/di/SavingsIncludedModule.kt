package savings.di

import app.di2.ServiceDefinitions2
import org.koin.core.definition.Definition
import org.koin.core.module.Module
import org.koin.dsl.module
import savings.api.SavingsRepository

/**
 * The savings data layer that the savings module includes: one SavingsRepository (the savings API
 * over the common savings service), which the savings repositories, navigator and view model read.
 */
object SavingsIncludedModule {

    val module: Module = module {
        // ServiceDefinitions2 case 14 builds SavingsRepositoryImpl.
        single<SavingsRepository>(definition = ServiceDefinitions2(0.toByte(), 14) as Definition<SavingsRepository>)
    }
}
