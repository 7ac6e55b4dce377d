package parameters

/** The parameters handed to a Koin definition, under the name its callers use. */
typealias InjectionParameters = org.koin.core.parameter.ParametersHolder
