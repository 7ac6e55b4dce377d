package app.authentication

/** The OAuth grant types under the name these callers import: see [GrantType]. */
typealias AccountSelector = GrantType
