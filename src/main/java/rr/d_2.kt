package rr

/** Koin's KoinDefinition (a module and one instance factory) under its minified name. */
typealias d_2<R> = org.koin.core.definition.KoinDefinition<R>
