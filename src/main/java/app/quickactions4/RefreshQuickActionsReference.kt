/*
 * Refreshing here only closes the sheet; nothing is reloaded.
 */
package app.quickactions4

internal class RefreshQuickActionsReference(
    private val sheet: QuickActionsBottomSheet,
) : () -> Unit {
    override fun invoke() {
        sheet.dismiss()
    }
}
