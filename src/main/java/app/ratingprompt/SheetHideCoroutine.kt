/*
 * Wraps a ModalBottomSheetState; invoking it suspends until hide() on that state returns.
 */
package app.ratingprompt

import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope

class SheetHideCoroutine(private val controller: ModalBottomSheetState) {
    suspend operator fun invoke(scope: CoroutineScope): Unit = controller.hide()
}
