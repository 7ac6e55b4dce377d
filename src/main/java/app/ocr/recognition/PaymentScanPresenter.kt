/*
 * Drives a payment-code camera scanner by turning recognized barcode lines, text payment codes and
 * OCR text into Reservation payment data and handing it to a CodeScannerView. The variant's kind,
 * fixed at construction, decides which analyzers exist and so which streams attachScanner
 * subscribes. qrEnabled decides whether fields are collected step by step. OCR results are merged
 * into one shared builder, one field at a time, and each new snapshot goes through
 * publishPaymentData, which updates currentPaymentData and the continue button or opens the result
 * screen. attachScanner must run first, since the streams, the flash toggle and observeOcrData all
 * need its scanner; release disposes every stream and completes paymentSubject.
 */
package app.ocr.recognition

import address.Beneficiary
import android.content.Intent
import android.os.Bundle
import app.analytics.AccountNumberFormatter
import app.analytics.BarcodeHelper
import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import app.loan.invoice.AccountType
import app.loan.invoice.OcrRequest
import app.loan.invoice.OcrRequest.OcrType
import app.loan.invoice.PaymentType
import app.loan.invoice.Reservation
import app.payment.validation.BankgiroPaymentValidator
import app.payment.validation.DirectDebitValidator
import app.payment.validation.OcrLineValidator
import app.payment5.ReferenceRules
import app.scanner.CodeScannerView
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.functions.Predicate
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.Subject
import mvp.BasePresenter
import nb.common.config.AppVariant
import faq.model.common.uitoolkit.R
import scanner.CameraPreviewController
import scanner.RecognizedText
import scanresult.ScanResult
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.concurrent.TimeUnit
import model.DirectDebitPayment

/**
 * rule and variant configure the analyzers created in init; qrEnabled switches on step-by-step
 * field collection through getRequiredTypes.
 */
class PaymentScanPresenter(
    rule: ReferenceRules,
    val variant: AppVariant,
    private val qrEnabled: Boolean
) : BasePresenter<CodeScannerView>() {

    /**
     * Receives each new OCR snapshot, and also the account-stream result followed by completion;
     * release completes it and drops it.
     */
    var paymentSubject: Subject<Reservation>? = null
    /**
     * Holds every stream subscription of the current scanner; it is replaced on each attachScanner
     * and nulled by release, after which observeOcrData subscribes nothing.
     */
    private var disposables: CompositeDisposable? = null
    /**
     * Bundle from restoreState; its "EXTRA_FROM" string becomes the title of every parsed payment,
     * or an empty title when it is absent.
     */
    var savedState: Bundle? = null
    private var scannerManager: CameraPreviewController? = null
    /**
     * Hash of the last OCR snapshot published or produced by resetField, so a snapshot with the
     * same hash is not published twice.
     */
    private var lastPaymentHash = 0
    /**
     * While true, OCR text is dropped before any parsing.
     */
    var scanPaused = false
    /**
     * Latest snapshot shown; once hasRequiredFields holds for it, OCR text is no longer parsed.
     */
    var currentPaymentData = Reservation(Reservation.Builder())
    /**
     * One analyzer set is chosen in init from variant.kind(); a null analyzer means its stream is
     * never subscribed.
     */
    val barcodeAnalyzer: OcrLineValidator?
    private val textAnalyzer: DirectDebitValidator?
    private val accountAnalyzer: BankgiroPaymentValidator?
    private val paymentDataBuilder: Reservation.Builder?
    val logScanType: Boolean

    /**
     * Shows the invalid-barcode message; as the error consumer it also ends the stream that
     * failed, which stays ended until attachScanner subscribes again.
     */
    private val errorHandler: Consumer<Throwable> = object : Consumer<Throwable> {
        override fun accept(throwable: Throwable) {
            view().setProgress(R.string.error_Invalid_BarCode)
        }
    }

    init {
        // Kind 1 parses barcode lines and text payment codes without OCR; kind 3 parses account
        // codes and collects OCR fields; kinds 0 and 2 only collect OCR fields; any other kind
        // gets no analyzer at all.
        when (variant.kind()) {
            1 -> {
                barcodeAnalyzer = OcrLineValidator(rule)
                textAnalyzer = DirectDebitValidator(rule, variant)
                accountAnalyzer = null
                paymentDataBuilder = null
                logScanType = false
            }
            3 -> {
                barcodeAnalyzer = null
                textAnalyzer = null
                val builder = BankgiroPaymentValidator.Builder()
                builder.config = variant
                accountAnalyzer = builder.build()
                paymentDataBuilder = Reservation.Builder()
                logScanType = true
            }
            0,
            2 -> {
                barcodeAnalyzer = null
                textAnalyzer = null
                accountAnalyzer = null
                paymentDataBuilder = Reservation.Builder()
                logScanType = false
            }
            else -> {
                barcodeAnalyzer = null
                textAnalyzer = null
                accountAnalyzer = null
                paymentDataBuilder = null
                logScanType = false
            }
        }
    }

    /**
     * Fields collected for the kind when qrEnabled; null when QR is off or for kind 1 and unknown
     * kinds, which makes publishPaymentData open the result screen at once and updateContinueState
     * a no-op.
     */
    fun getRequiredTypes(): Array<OcrType>? {
        if (qrEnabled) {
            when (variant.kind()) {
                0 -> return arrayOf(OcrType.OCR_ACCOUNT)
                2 -> return arrayOf(OcrType.OCR_ACCOUNT, OcrType.OCR_REFERENCE_NUMBER)
                3 -> return arrayOf(OcrType.OCR_ACCOUNT, OcrType.OCR_MESSAGE, OcrType.OCR_AMOUNT)
            }
        }
        return null
    }

    fun publishPaymentData(paymentData: Reservation, fromQr: Boolean, scanType: String?) {
        // Kind 0 goes straight to the result screen even though it has required types, so it never
        // collects fields step by step.
        if (variant.kind() == 0 || getRequiredTypes() == null) {
            view().openScreen(createResultIntent(paymentData, scanType))
            return
        }

        // The view gets the new and the previous snapshot before currentPaymentData is replaced.
        view().showRange(paymentData, currentPaymentData)
        currentPaymentData = paymentData
        if (hasRequiredFields(paymentData)) {
            // Once complete, the camera stays on for OCR input but is switched off for a QR
            // result.
            view().setCameraEnabled(!fromQr)
        }
        updateContinueState()
        // A QR result goes to the result screen after a 1500 ms delay, with scan type "qr".
        if (fromQr && qrEnabled) {
            view().launchIntent(createResultIntent(paymentData, "qr"), 1500L)
        }
    }

    /**
     * Worked example: for kind 2 a snapshot with code "123" but no location returns false; kind 3
     * also needs a message and a price; kind 1 and unknown kinds never count as complete.
     */
    fun hasRequiredFields(result: Reservation): Boolean {
        when (variant.kind()) {
            0 -> {
                if (result.code.isNullOrEmpty()) return false
            }
            1 -> return false
            2 -> {
                if (result.code.isNullOrEmpty()) return false
                if (result.location.isNullOrEmpty()) return false
            }
            3 -> {
                if (result.message.isNullOrEmpty() || result.price == null) return false
                if (result.code.isNullOrEmpty()) return false
            }
            else -> return false
        }
        return true
    }

    fun toggleFlash() {
        // No-op before attachScanner or after release.
        val manager = scannerManager ?: return
        val wasOn = manager.isTorchOn()
        manager.enableTorch(!wasOn)
        view().setFlashState(!wasOn)
        // The reported state is the new one: "ON" when the torch was off.
        val state = if (wasOn) "OFF" else "ON"
        Analytics.trackInteraction(
            "Toggle-flash",
            InteractionEvent.ComponentType.BUTTON,
            value = state
        )
    }

    fun attachScanner(scannerManager: CameraPreviewController) {
        this.scannerManager = scannerManager
        // Previous subscriptions are disposed so that a second attach does not leave two sets of
        // streams feeding the presenter.
        disposables?.let {
            it.dispose()
            it.clear()
        }
        val compositeDisposable = CompositeDisposable()
        disposables = compositeDisposable

        if (barcodeAnalyzer != null) {
            // Barcode lines come from the detection analyzer's result subject; parsing runs on the
            // computation scheduler and results are handled on the main thread.
            val subscription = scannerManager.detectionAnalyzer.resultSubject
                .filter(BarcodeTextFilter)
                .map { code -> barcodeAnalyzer.parse(code) }
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ScanResultConsumer(this), errorHandler)
            compositeDisposable.add(subscription)
        }

        if (textAnalyzer != null) {
            // Adds to the composite just stored in disposables, the same one as
            // compositeDisposable.
            disposables?.add(
                scannerManager.getResultStream()
                    .filter(QrTextFilter)
                    .map { code -> textAnalyzer.parse(code) }
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(QrScanListener(this), errorHandler)
            )
        }

        if (accountAnalyzer != null) {
            disposables?.add(
                scannerManager.getResultStream()
                    .filter(CodeTextFilter)
                    .throttleFirst(1500L, TimeUnit.MILLISECONDS, Schedulers.computation())
                    .map { code -> buildPaymentData(this, ScanResult.parse(code)) }
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(QrScanConsumer(this), errorHandler)
            )
        }

        // OCR collection runs for kinds 0, 2 and 3, the ones with a builder.
        if (paymentDataBuilder != null) {
            observeOcrData()
        }

        // The flash button follows the actual torch state of the new scanner.
        view().setFlashState(scannerManager.isTorchOn())
    }

    fun restoreState(savedState: Bundle?) {
        // Stored before any later parse reads its "EXTRA_FROM" title.
        this.savedState = savedState
        view().showItems(
            variant.kind() == 1,
            variant.kind() != 1,
            if (variant.kind() != 0 && getRequiredTypes() != null) getRequiredTypes() else null,
            variant.kind() != 1
        )
        // Same condition as for the types passed to the view above: step-by-step collection for
        // non-zero kinds with QR on.
        if (variant.kind() != 0 && getRequiredTypes() != null) {
            updateContinueState()
            if (hasRequiredFields(currentPaymentData)) {
                view().setCameraEnabled(true)
            }
        }
    }

    fun resetField(type: OcrType) {
        // Requires a builder, which exists only for kinds 0, 2 and 3; the !! below throws
        // otherwise.
        val builder = paymentDataBuilder
        val eventName: String
        when (type) {
            OcrType.OCR_MESSAGE,
            OcrType.OCR_REFERENCE_NUMBER -> {
                // Message and reference-number resets both clear the message and the location.
                builder!!.message = null
                builder.location = null
                eventName = "payment-scanner-reset-referencenumber"
            }
            OcrType.OCR_ACCOUNT -> {
                builder!!.code = null
                eventName = "payment-scanner-reset-account"
            }
            OcrType.OCR_AMOUNT -> {
                builder!!.price = null
                eventName = "payment-scanner-reset-amount"
            }
            else -> return
        }
        Analytics.trackInteraction(
            eventName,
            InteractionEvent.ComponentType.BUTTON,
            null
        )
        // The snapshot is rebuilt from the shared builder, so the OCR map, which fills only blank
        // fields, can fill the cleared one again.
        currentPaymentData = Reservation(paymentDataBuilder!!)
        // Storing this hash keeps the next OCR snapshot with the same hash from being published
        // again.
        lastPaymentHash = currentPaymentData.hashCode()
        updateContinueState()
        view().addItem(type)
    }

    fun observeOcrData() {
        val manager = scannerManager
        // Stays null unless a scanner with a state subject is attached; the !! below then throws.
        var ocrResults: Observable<Reservation>? = null

        if (manager != null) {
            val stateSubject = manager.detectionAnalyzer.stateSubject
            if (stateSubject != null) {
                // The recognizer's state is only subscribed 1.5 s after this stream is, and its
                // text is skipped while paused or once the current snapshot is complete.
                ocrResults = stateSubject
                    .delaySubscription(1500L, TimeUnit.MILLISECONDS, Schedulers.computation())
                    .filter(Predicate<RecognizedText> {
                        !scanPaused && !hasRequiredFields(currentPaymentData)
                    })
                    .flatMapSingle(Function<RecognizedText, Single<OcrRequest>> { textBlock ->
                        Single.create(OcrResultSubscriber(textBlock.text, this@PaymentScanPresenter))
                    })
                    .map(Function<OcrRequest, Reservation> { ocrData ->
                        if (hasRequiredFields(currentPaymentData)) {
                            return@Function emptyPaymentData
                        }
                        // The builder is shared and keeps its fields across emissions; each result
                        // fills at most one field, and only when that field is still blank,
                        // otherwise it falls through to the snapshot taken before any change.
                        paymentDataBuilder?.let { builder ->
                            val result = Reservation(builder)
                            val value = ocrData.value
                            when (ocrData.type) {
                                OcrType.OCR_MESSAGE -> {
                                    if (result.message.isNullOrBlank()) {
                                        builder.message = value
                                        return@Function Reservation(builder)
                                    }
                                }
                                OcrType.OCR_REFERENCE_NUMBER -> {
                                    if (result.location.isNullOrBlank()) {
                                        builder.location = value
                                        return@Function Reservation(builder)
                                    }
                                }
                                OcrType.OCR_ACCOUNT -> {
                                    if (result.code.isNullOrBlank()) {
                                        // Kind 0 assembles the account from the request's prefix,
                                        // middle and value and marks it as GIRO; kinds 2 and 3
                                        // take the value and account type as read; another kind
                                        // throws, which ends the stream through errorHandler.
                                        when (variant.kind()) {
                                            0 -> {
                                                builder.code = AccountNumberFormatter
                                                    .formatInvoiceNumber(
                                                        ocrData.prefix!!,
                                                        ocrData.middle,
                                                        value!!
                                                    )
                                                builder.priority = AccountType.GIRO
                                            }
                                            2,
                                            3 -> {
                                                builder.code = value
                                                builder.priority = ocrData.accountType
                                            }
                                            else -> {
                                                throw IllegalArgumentException(
                                                    "Unsupported country: ${variant.countryName()}"
                                                )
                                            }
                                        }
                                        // The payment type is set only together with the account
                                        // field.
                                        builder.kind = ocrData.paymentType
                                        return@Function Reservation(builder)
                                    }
                                }
                                OcrType.OCR_AMOUNT -> {
                                    // The amount is filled only while no price is set yet.
                                    if (result.price == null) {
                                        builder.price = ocrData.amount
                                        return@Function Reservation(builder)
                                    }
                                }
                                else -> return@Function emptyPaymentData
                            }
                            // The field was already set, so the current snapshot is passed on; the
                            // subscriber skips it when its hash equals lastPaymentHash.
                            return@Function result
                        }
                        // Without a builder every result is the sentinel.
                        emptyPaymentData
                    })
                    .subscribeOn(Schedulers.computation())
            }
        }

        // Precondition: attachScanner has run with a scanner whose state subject is non-null.
        val results = ocrResults!!
        // Real snapshots all pass, while sentinel results pass at most once per 1.5 s.
        val nonEmpty = results.filter(NonEmptyDataFilter)
        val throttled = results.filter(EmptyDataFilter)
            .throttleFirst(1500L, TimeUnit.MILLISECONDS, Schedulers.computation())

        val disposablesRef = disposables
        // With no composite, as after release, no subscription is made.
        if (disposablesRef != null) {
            val subscription = Observable
                .mergeArray(nonEmpty, throttled)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<Reservation> { paymentData ->
                    if (paymentData !== emptyPaymentData) {
                        val hashCode = paymentData.hashCode()
                        // Worked example: when an OCR read leaves the builder as it was, the
                        // snapshot's hash equals lastPaymentHash and nothing is emitted or shown.
                        if (hashCode != lastPaymentHash) {
                            paymentSubject?.onNext(paymentData)
                            // A complete snapshot is logged as an OCR scan and published with scan
                            // type "ocr"; a partial one is published without a scan type.
                            if (hasRequiredFields(paymentData)) {
                                Analytics.trackInteraction(
                                    "Scan-Type",
                                    InteractionEvent.ComponentType.OTHER,
                                    value = "OCR"
                                )
                                publishPaymentData(paymentData, false, "ocr")
                            } else {
                                publishPaymentData(paymentData, false, null)
                            }
                            lastPaymentHash = hashCode
                        }
                    }
                }, errorHandler)
            disposablesRef.add(subscription)
        }
    }

    fun release() {
        // The subject is completed before it is dropped so its subscribers see the end; afterwards
        // toggleFlash does nothing and no stream delivers more results.
        paymentSubject?.onComplete()
        paymentSubject = null
        disposables?.dispose()
        disposables = null
        scannerManager = null
    }

    fun updateContinueState() {
        // No required types means the continue button is left as it is.
        val types = getRequiredTypes() ?: return
        var enabled = false
        for (type in types) {
            val hasData = when (type) {
                OcrType.OCR_MESSAGE -> !currentPaymentData.message.isNullOrEmpty()
                OcrType.OCR_REFERENCE_NUMBER -> !currentPaymentData.location.isNullOrEmpty()
                OcrType.OCR_ACCOUNT -> !currentPaymentData.code.isNullOrEmpty()
                OcrType.OCR_AMOUNT -> currentPaymentData.price != null
                else -> false
            }
            // Continue is enabled once any one required field has data, not all of them: for kind
            // 3 a scanned amount alone enables it.
            if (hasData) {
                enabled = true
                break
            }
        }
        view().setContinueEnabled(enabled)
    }

    /**
     * The sentinel is matched by identity, so a real snapshot with every field empty still counts
     * as data.
     */
    object NonEmptyDataFilter : Predicate<Reservation> {
        override fun test(paymentData: Reservation): Boolean {
            return paymentData !== emptyPaymentData
        }
    }

    object EmptyDataFilter : Predicate<Reservation> {
        override fun test(paymentData: Reservation): Boolean {
            return paymentData === emptyPaymentData
        }
    }

    /**
     * A scanned payment barcode line as payment data, read as PaymentResultPresenter reads a typed
     * one; an invalid line gives the sentinel.
     */
    private fun OcrLineValidator.parse(code: String): Reservation {
        if (!validate(code)) return emptyPaymentData
        // The first digit of the line selects its format
        val type = Character.getNumericValue(code[0])
        val beneficiary = Beneficiary()
        // Account number, amount, reference and due date are each read from the line according to
        // its format digit.
        beneficiary.accountNumber = BarcodeHelper.parseAccountNumber(type, code)
        val builder = Reservation.Builder()
        builder.title = savedState?.getString("EXTRA_FROM") ?: ""
        builder.author = beneficiary.name
        builder.code = beneficiary.getAccountNumberText()
        builder.price = BarcodeHelper.parseAmount(type, code)
        builder.location = BarcodeHelper.parseReference(type, code)
        builder.date = BarcodeHelper.parseDueDate(type, code)
        builder.checked = true
        return Reservation(builder)
    }

    /**
     * A scanned EPC payment code (one field a line: service tag, version, character set,
     * identification, BIC, name, IBAN, "EUR" amount, purpose, structured reference, text,
     * information) as payment data; a code the validator rejects gives the sentinel.
     */
    private fun DirectDebitValidator.parse(code: String): Reservation {
        val lines = code.split("\n")
        // Missing or blank lines become null and the others are trimmed, so each field below is
        // null when its line is absent.
        fun line(index: Int): String? = lines.getOrNull(index)?.trim()?.takeIf { it.isNotEmpty() }
        val payment = DirectDebitPayment()
        payment.serviceTag = line(0)
        payment.version = line(1)
        // A missing or non-numeric character set becomes 0.
        payment.characterSet = line(2)?.toIntOrNull() ?: 0
        payment.scheme = line(3)
        payment.bic = line(4)
        payment.name = line(5)
        // Spaces inside the account number are removed, so "AB12 34" becomes "AB1234".
        payment.accNumber = line(6)?.replace(" ", "")
        // "EUR12.50" becomes 12.50; a missing or unparsable amount becomes null.
        payment.amount = line(7)?.removePrefix("EUR")?.toBigDecimalOrNull()
        payment.reference = line(9)
        payment.message = line(10)
        payment.executionDate = line(11)
        // All fields are filled before validation; a rejected code yields the sentinel and no
        // payment is built.
        if (!validate(payment)) return emptyPaymentData
        val builder = Reservation.Builder()
        builder.title = savedState?.getString("EXTRA_FROM") ?: ""
        builder.author = payment.name
        builder.code = payment.accNumber
        // The account type is always IBAN for these codes.
        builder.priority = AccountType.IBAN
        builder.price = payment.amount
        builder.location = payment.reference
        builder.message = payment.message
        // The validator leaves a valid execution date as yyyyMMdd.
        builder.date = payment.executionDate?.takeIf { it.isNotEmpty() }?.let {
            LocalDate.parse(it, DateTimeFormatter.ofPattern("yyyyMMdd"))
        }
        builder.checked = true
        return Reservation(builder)
    }

    companion object {
        // Sentinel for a scan that produced no usable payment data.
        val emptyPaymentData = Reservation(Reservation.Builder())

        /**
         * Runs inside the account stream's map on the computation scheduler; an invalid scan or a
         * missing analyzer yields the sentinel and emits nothing.
         */
        fun buildPaymentData(presenter: PaymentScanPresenter, scan: ScanResult): Reservation {
            val accountAnalyzer = presenter.accountAnalyzer
            if (accountAnalyzer != null && accountAnalyzer.validate(scan)) {
                val account = createBankAccount(scan.accountNumber(), scan.name())
                val type: AccountType?
                val paymentType: PaymentType?
                when (requireNotNull(scan.scanType())) {
                    "BG" -> {
                        type = AccountType.BG
                        paymentType = PaymentType.BANKGIRO
                    }
                    "PG" -> {
                        type = AccountType.PG
                        paymentType = PaymentType.PLUSGIRO
                    }
                    "IBAN" -> {
                        type = AccountType.IBAN
                        paymentType = null
                    }
                    "BBAN" -> {
                        type = AccountType.BBAN
                        paymentType = null
                    }
                    else -> {
                        type = null
                        paymentType = null
                    }
                }
                val savedState = presenter.savedState
                val title = savedState?.getString("EXTRA_FROM") ?: ""
                val builder = Reservation.Builder()
                builder.title = title
                builder.author = account.name
                builder.code = account.getAccountNumberText()
                builder.priority = type
                builder.kind = paymentType
                builder.message = scan.message()
                builder.price = scan.price()
                builder.label = scan.label()
                builder.date = scan.date()
                builder.checked = true
                val result = Reservation(builder)
                // The result is emitted and the subject completed here, before QrScanConsumer
                // publishes it on the main thread.
                presenter.paymentSubject?.onNext(result)
                presenter.paymentSubject?.onComplete()
                return result
            }
            return emptyPaymentData
        }

        /**
         * Both arguments must be non-null; the !! throws otherwise, and in the account stream that
         * error goes to errorHandler.
         */
        fun createBankAccount(accountNumber: String?, name: String?): Beneficiary {
            val beneficiary = Beneficiary()
            beneficiary.name = name!!
            beneficiary.accountNumber = accountNumber!!
            return beneficiary
        }

        /**
         * The payment always travels as "EXTRA_PAYMENT_DATA"; "EXTRA_SCAN_TYPE" is added only when
         * a scan type is given.
         */
        fun createResultIntent(paymentData: Reservation, scanType: String?): Intent {
            val intent = Intent()
            intent.putExtra("EXTRA_PAYMENT_DATA", paymentData)
            if (scanType != null) {
                intent.putExtra("EXTRA_SCAN_TYPE", scanType)
            }
            return intent
        }
    }
}
