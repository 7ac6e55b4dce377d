package sessions

/**
 * Built anew for each lookup by the aggregation (Tink) module (app.di9.ModuleDefinitions 0).
 */
class SessionUseCase
