/*
 * Handles flow values in one of two ways chosen by kind. Kind 0 reads each value as bounds and
 * hides the handle's overlay when they are Rect.Zero, otherwise showing it. Any other kind appends
 * each value to the source collection.
 */
package selection

import kotlinx.coroutines.flow.FlowCollector
import androidx.compose.ui.geometry.Rect
class SwitchCollector(private val kind: Int, private val source: Any) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (this.kind) {
            0 -> {
                val bounds: Rect = value as Rect
                val handle = this.source as SelectionHandle
                if (bounds == Rect.Zero) {
                    handle.overlay?.hide()
                } else {
                    handle.overlay?.show(handle, bounds)
                }
            }

            else -> {
                (this.source as MutableCollection<Any?>).add(value)
                return
            }
        }
    }
}
