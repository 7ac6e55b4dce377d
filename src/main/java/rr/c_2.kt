package rr

/** Koin's definition Kind (Singleton, Factory, Scoped) under its minified name. */
typealias c_2 = org.koin.core.definition.Kind
