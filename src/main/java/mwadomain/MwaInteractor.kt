package mwadomain

/**
 * The micro web apps' use cases over their [service], a singleton of the MWA module
 * (app.bootstrap.KoinModules 3).
 */
class MwaInteractor(val service: MwaService)
