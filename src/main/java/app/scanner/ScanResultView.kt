package app.scanner

import H7.f_2

/**
 * Screen contract for showing a scan result with retry and cancel actions.
 */
interface ScanResultView : f_2 {
	fun handleIntent(intent: android.content.Intent)

	fun showMessage(message: String)

	fun onRetry()

	fun onCancel()
}
