package inject

/** The Koin scope that definitions resolve their dependencies from, under the name its callers use. */
typealias DependencyScope = org.koin.core.scope.Scope
