/*
 * Implements a Function1 that runs one of several small operations chosen by id. The branch for id
 * 3 registers the support feature's Koin definitions on the given Module.
 */
package app.cydalia.internal

import datasource.DataSource
import definitions.BuilderGroup
import definitions.CreatorGroup
import definitions.FactoryGroup
import definitions.ProviderGroup
import definitions.SupplierGroup
import nb.features.support.view.SupportBookMeeting
import org.koin.core.module.Module
import org.koin.core.module.dsl.factoryOf
import org.koin.dsl.bind
import providers.ProviderSet
import supportcache.SupportCache
import supportdata.SupportSource
import supportdata.SupportStore
import supporthub.SupportHub
import supportnavigation.SupportNavigator
import supportnavigation.SupportRouter
import supportrepository.SupportInteractor
import supportrepository.SupportRepository
import supportrepository.SupportUseCase
import supportscreen.SupportScreenModel

// Several functions share this class; [id] selects which one runs.
class SupportDiModule(@JvmField val id: Int) : Function1<Any?, Any?> {

    /**
     * id picks the branch; ids other than 0 to 3 were merged in from kotlinx.serialization (see
     * SupportDiModuleLibraryArms.kt).
     */
    override fun invoke(p1: Any?): Any? {
        // Every branch casts p1 without checking, so an argument of the wrong type fails with a
        // cast exception; unknown ids throw IllegalArgumentException.
        when (id) {
            0 -> {
                // The cast only checks that the argument is a Boolean; its value is unused, the
                // property read is discarded and Unit is returned.
                p1 as Boolean
                SupportBookMeeting.stable
                return Unit
            }
            // Returns the input unchanged; null or a non-String throws.
            1 -> return p1 as String
            2 -> {
                // Only checks that the argument is a Module; nothing is registered.
                p1 as Module
                return Unit
            }
            3 -> {
                val module = p1 as Module
                // With createdAtStart the store is built when Koin starts, while the other
                // definitions are created on first request.
                module.single<SupportStore>(createdAtStart = true, definition = ProviderGroup(9))
                // single keeps one shared instance; each factory below builds a new instance per
                // injection.
                module.single<SupportCache>(definition = BuilderGroup(0, 8))
                module.factory<SupportHub>(definition = FactoryGroup(11))
                module.factory<SupportRepository>(definition = CreatorGroup(0, 12))
                module.factory<SupportInteractor>(definition = SupplierGroup(0, 15))
                // factoryOf resolves constructor parameters from the same Koin graph.
                module.factoryOf(::SupportUseCase)
                module.factory<SupportNavigator>(definition = ProviderSet(14))
                module.factoryOf(::SupportRouter)
                // bind also makes SupportSource resolvable as DataSource.
                module.factoryOf(::SupportSource) bind DataSource::class
                module.factoryOf(::SupportScreenModel)
                return Unit
            }
            // Other ids (a JSON object entry formatter of kotlinx.serialization) are in SupportDiModuleLibraryArms.kt.
            else -> throw IllegalArgumentException("No support module function $id")
        }
    }
}
