package app.toggles

/**
 * Where the remote feature toggles come from. Optional in Koin: the search and card-settings
 * setups take it when one is bound and go on without it otherwise. Its callers use no members yet.
 */
interface FeatureToggleSource
