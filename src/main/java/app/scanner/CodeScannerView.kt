/*
 * Operations a code-scanner screen offers to the code driving it: progress, camera, flash and
 * continue-button state, errors, a list of OCR types set whole or added row by row, a sheet range,
 * and intent launches.
 */
package app.scanner

import app.loan.invoice.OcrRequest
import app.loan.invoice.Reservation
import mvp.BaseView
interface CodeScannerView : BaseView {
	fun setProgress(value: Int)

	fun launchIntent(intent: android.content.Intent, requestId: Long)

	fun setCameraEnabled(enabled: Boolean)

	fun showError()

	fun showItems(firstEnabled: Boolean, expandable: Boolean, rows: Array<OcrRequest.OcrType>?, centered: Boolean)

	fun addItem(row: OcrRequest.OcrType)

	fun showRange(currentSheet: Reservation, totalSheets: Reservation)

	fun openScreen(intent: android.content.Intent)

	fun setContinueEnabled(enabled: Boolean)

	fun setFlashState(on: Boolean)

	fun hideLoading()
}
