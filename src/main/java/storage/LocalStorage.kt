package storage

/**
 * A singleton of the aggregation (Tink) module's storage part (app.di9.ModuleDefinitions,
 * selectors other than 0 to 2).
 */
class LocalStorage
