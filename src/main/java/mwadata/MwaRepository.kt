package mwadata

/**
 * The micro web apps' data, a singleton of the MWA module (app.bootstrap.KoinModules 3).
 */
interface MwaRepository
