package core

/**
 * A singleton of the aggregation (Tink) module (app.di9.ModuleDefinitions 0), shared by every
 * lookup in the Koin container.
 */
class CoreStore
