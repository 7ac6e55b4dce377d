/*
 * A function object that launches a coroutine in scope to run onRefresh each time it is invoked.
 */
package app.statements

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class RefreshFunction(
    private val scope: CoroutineScope,
    private val onRefresh: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        scope.launch {
            refreshCoroutine(onRefresh)
        }
    }
}
