package implementations

import contracts.Dependency

/**
 * The implementation registered on its own and handed out as [Dependency] by
 * app.common.features.ModuleDefinitions (its default kind).
 */
class DependencyImpl : Dependency
