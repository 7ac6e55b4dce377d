package app.ocr.recognition

import mvp.BasePresenter
import address.Beneficiary
import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.WindowInsets
import android.view.WindowManager
import app.analytics.BarcodeHelper
import app.common.features.FeatureFlags
import app.loan.invoice.Reservation
import app.payment.validation.OcrLineValidator
import app.payment5.ReferenceRules
import app.scanner.ScanResultView
import nb.common.config.AppVariant

class PaymentResultPresenter : BasePresenter<ScanResultView> {
	val clipboardManager: ClipboardManager
	val args: Bundle
	val validator: OcrLineValidator
	var number = ""

	constructor(
		clipboardManager: ClipboardManager,
		args: Bundle,
		variant: AppVariant,
		featureManager: FeatureFlags
	) {
		this.clipboardManager = clipboardManager
		this.args = args
		validator = OcrLineValidator(ReferenceRules(variant, featureManager))
	}

	/**
	 * Fills the input with the copied text when it is a valid payment line; whitespace is dropped
	 * first. Any other clipboard content is left where it is.
	 */
	fun paste(context: Context) {
		val clip = clipboardManager.primaryClip ?: return
		if (clip.itemCount == 0) return
		val clean = clip.getItemAt(0).coerceToText(context).toString().filterNot { it.isWhitespace() }
		if (validator.validate(clean)) {
			view.showMessage(clean)
		}
	}

	/**
	 * The code input shares its window with the camera scanner, which keeps the screen on and hides
	 * the status bar (ScanningActivity.showScanFragment); on resume the input gives both back.
	 */
	fun onResume(activity: Activity) {
		val window = activity.window
		window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
		if (Build.VERSION.SDK_INT >= 30) {
			window.insetsController?.show(WindowInsets.Type.statusBars())
		} else {
			window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
		}
	}

	fun submitPayment() {
		// Only a line the validator accepts is parsed and sent. Any other line just asks the view
		// to retry.
		if (validator.validate(number)) {
			// The first digit of the scanned line selects its format
			val type = Character.getNumericValue(number[0])
			val beneficiary = Beneficiary()
			// The account number is set before the builder below reads the beneficiary's fields.
			beneficiary.accountNumber = BarcodeHelper.parseAccountNumber(type, number)
			val request = Reservation.Builder().also { builder ->
				builder.title = args.getString("EXTRA_FROM", "")
				builder.author = beneficiary.name
				builder.code = beneficiary.getAccountNumberText()
				builder.price = BarcodeHelper.parseAmount(type, number)
				builder.location = BarcodeHelper.parseReference(type, number)
				builder.date = BarcodeHelper.parseDueDate(type, number)
				builder.checked = true
			}.let {
				Reservation(it)
			}
			// The reservation reaches the view only as the EXTRA_PAYMENT_DATA extra of an
			// otherwise empty intent.
			val intent = Intent().also { intent ->
				intent.putExtra("EXTRA_PAYMENT_DATA", request)
			}
			view.handleIntent(intent)
		} else {
			view.onRetry()
		}
	}
}
