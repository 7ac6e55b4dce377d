package supportcache

/**
 * The support section's cache: a singleton of the support module (app.cydalia.internal.SupportDiModule 3).
 */
class SupportCache
