package presenter

/** The global Koin lookup under another name: see [ServiceLocator]. */
typealias DI = ServiceLocator
