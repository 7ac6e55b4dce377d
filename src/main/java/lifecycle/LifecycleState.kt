package lifecycle

/** Whether the screen the SDK watches is in front of the user (resumed) or not (paused). */
enum class LifecycleState {
    RESUMED,
    PAUSED,
}
