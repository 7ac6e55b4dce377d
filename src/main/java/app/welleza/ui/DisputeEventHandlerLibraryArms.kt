// The arm of app.welleza.ui.DisputeEventHandler for kinds other than 0-3, which R8 merged in from kotlinx.coroutines'
// sync package (the mutex's cancellation handler clearing its holder; the tree has that library's classes as
// semaphore.DisposableHolder, CancelHandler and SemaphoreSegment), moved out verbatim because it compiles only inside
// that library; nothing builds DisputeEventHandler with such a kind.
package app.welleza.ui

import semaphore.DisposableHolder

/** The kotlinx.coroutines part of DisputeEventHandler, with the same kind/primary/secondary. */
class DisputeEventHandlerLibraryArms(
    private val kind: Int, private val primary: Any?, private val secondary: Any?
) : (Any?) -> Unit {

    override fun invoke(t: Any?) {
        (primary as DisposableHolder).set(null)
        return
    }
}
