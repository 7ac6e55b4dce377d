package app.tink

/**
 * Posted on the bus when the user's PFM data at Tink changed (a provider was disconnected,
 * transactions were recategorised), so caches and screens reload it.
 */
class PfmDataChangedEvent
