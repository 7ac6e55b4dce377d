/*
 * Waits 500 ms, then calls setEditable(true) on the fragment's parent callbacks if there are any.
 */
package app.home.ui

import kotlinx.coroutines.delay
import nb.features.home.view.BaseMvpFragment
import java.util.Objects

suspend fun refreshAfterDelay(view: BaseMvpFragment<*, *>) {
    delay(500)
    Objects.toString(view.dependency.value)
    view.parentCallbacks?.setEditable(true)
}
