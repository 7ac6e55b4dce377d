package app.typekey

/** Koin's definition qualifier, under the name its callers here import. */
typealias Qualifier = org.koin.core.qualifier.Qualifier
