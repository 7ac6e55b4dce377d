package app.common

/**
 * Something whose state is brought up to date when a posted ScheduledTask runs;
 * [update] is called with true from there.
 */
fun interface StateController {
    fun update(immediate: Boolean)
}
