package wr

/**
 * Koin's Module under its minified name: the receiver that Br.a_2.g (module { }) hands to each
 * module declaration. Its members are Koin's own: a = indexPrimaryType,
 * b = prepareForCreationAtStart, e = includedModules.
 */
typealias a_2 = org.koin.core.module.Module
