/*
 * Scan-result screen operations: intent handling, messages, retry and cancel.
 */
package app.scanner

import mvp.BaseView
interface ScanResultView : BaseView {
	fun handleIntent(intent: android.content.Intent)

	fun showMessage(message: String)

	fun onRetry()

	fun onCancel()
}
