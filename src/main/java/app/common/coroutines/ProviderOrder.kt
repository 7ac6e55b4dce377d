package app.common.coroutines

/**
 * Which item of an Observable CoroutineAwaiter.awaitOrdered waits for: the first, the last, or
 * the only one (more than one fails).
 */
enum class ProviderOrder {
    FIRST,
    LAST,
    SINGLE,
}
