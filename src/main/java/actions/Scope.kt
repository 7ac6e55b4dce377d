package actions

/** Koin's scope, under the name its callers here import: definitions resolve their dependencies through get. */
typealias Scope = org.koin.core.scope.Scope
