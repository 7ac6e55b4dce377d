/*
 * Calls onRefresh once, directly, from a suspending context.
 */
package app.statements

suspend fun refreshCoroutine(onRefresh: () -> Unit) {
    onRefresh()
}
