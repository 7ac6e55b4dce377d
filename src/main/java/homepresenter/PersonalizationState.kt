package homepresenter

/**
 * Whether the user may personalise the home screen (edit and reorder its widgets).
 */
enum class PersonalizationState {
    /** Not (yet) known to be available: the settings have not loaded. */
    DISABLED,

    /** Unavailable for this load: the settings or a product service failed. */
    DISABLED_NO_PERSONALIZATION_OR_SERVICE,

    /** Available: the edit button is shown. */
    ENABLED,
}
