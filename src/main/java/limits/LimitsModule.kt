package limits

import org.koin.dsl.module

/** Koin definitions of limits; none of its services stand in the tree yet. */
val limitsModule = module {
    // The payment limits repository (app.common.features.ModuleDefinitions kind 8), which SolraBexViewModel takes.
    single<app.solrabex.SolraBexRepository> { params -> app.common.features.ModuleDefinitions(8).invoke(this, params) as app.solrabex.SolraBexRepository }
}
