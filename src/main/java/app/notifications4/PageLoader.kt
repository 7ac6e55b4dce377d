/*
 * Passes the page index to the owner's read-patching use case.
 */
package app.notifications4

class PageLoader(
    private val owner: NotificationCenterViewModel2,
    private val pageIndex: Int,
) {
    suspend fun run() {
        owner.patchNotificationReadUseCase.execute(pageIndex)
    }
}
