package app.events

/**
 * Event for an update of the consent for a category.
 */
class ConsentUpdateEvent(val consentCategory: String, val granted: Boolean)
