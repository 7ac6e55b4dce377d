package supportdata

/**
 * The support section's store: a singleton of the support module (app.cydalia.internal.SupportDiModule 3),
 * built when Koin starts.
 */
class SupportStore
