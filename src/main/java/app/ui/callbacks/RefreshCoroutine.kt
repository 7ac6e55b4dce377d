/*
 * Each call to run requests focus through the FocusRequester given at construction.
 */
package app.ui.callbacks

import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.CoroutineScope

class RefreshCoroutine(private val focusRequester: FocusRequester) {
    suspend fun run(theScope: CoroutineScope) {
        focusRequester.requestFocus()
    }
}
