package search

import app.di2.DependencyDefinition
import app.flow2.Navigator
import org.koin.dsl.module

/** Koin definitions of search: the search screen's launcher. */
val searchModule = module {
    // The search screen's launcher (the search definitions of app.error.logging.DispatchingLambda kind 5, which no
    // loaded module holds, build it so); quick actions and support open search through it.
    factory<Navigator> { params -> DependencyDefinition(5)(this, params) as Navigator }
}
