package contracts

/**
 * The contract that app.common.features.ModuleDefinitions binds its [implementations.DependencyImpl]
 * to (its default kind: the implementation resolved from the scope, handed out as this contract).
 */
interface Dependency
