package app.signing

/**
 * Gives the signing settings screen its signing methods. Optional in Koin: without one registered,
 * SigningSettingsViewModel gets null. No member is called on it yet.
 */
interface SigningMethodSource
