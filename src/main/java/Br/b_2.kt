package Br

/** Koin's ScopeDSL under its minified name: a = scopeQualifier, b = module. */
typealias b_2 = org.koin.dsl.ScopeDSL
