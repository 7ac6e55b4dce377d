package features

/** Whether a [Feature] is on. */
enum class FeatureState {
    ENABLED,
    DISABLED,
}
