package features

/**
 * A feature module's entry point that the app looks up by this type; the MWA module binds its
 * [mwadomain.MwaService] to it (app.bootstrap.KoinModules 3).
 */
interface FeatureProvider
