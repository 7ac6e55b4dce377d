/*
 * Embeds a camera preview for scanning payment codes and acts as the view side of
 * PaymentScanPresenter. The camera follows this view's visibility. Turning visible builds a
 * CameraPreviewController from the lifecycle owner and preview view and hands it to the presenter;
 * hiding or detaching releases both through stopCamera. Each start and stop is posted on the
 * shared bus as a FlagScanningEvent. When a code is recognized, openScreen tints the overlay,
 * vibrates and asks the presenter to observe OCR data.
 */
package nb.features.payment.scanning.views

import app.ui.insets.AccessibilityUtils
import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.util.AttributeSet
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager
import android.widget.ImageView
import androidx.camera.view.PreviewView
import androidx.lifecycle.LifecycleOwner
import app.common.bus.RxBus
import scanner.CameraPreviewController
import app.chat.ui.AccessibilityRunnable
import com.hannesdorfmann.mosby3.mvp.layout.MvpFrameLayout
import presenter.DI
import events.FlagScanningEvent
import app.common.features.FeatureFlags
import app.ui.util.VibrationUtils
import app.loan.invoice.OcrRequest
import app.loan.invoice.Reservation
import telrarix.MultiActionClickListener
import nb.common.config.AppVariant
import faq.model.common.uitoolkit.R
import app.ocr.recognition.PaymentScanPresenter
import app.payment5.ReferenceRules
import app.scanner.CodeScannerView
import app.scanner.FlashAccessibilityDelegate

class EmbeddedScanningView : MvpFrameLayout<CodeScannerView, PaymentScanPresenter>, CodeScannerView {
  /**
   * The host supplies this through setLifecycleOwner. It must be set before the view becomes
   * visible, or camera start fails on the !! and the camera stays off.
   */
  private var lifecycleOwner: LifecycleOwner? = null
  private var previewView: PreviewView? = null
  /**
   * Non-null only from a successful visible transition until stopCamera, which clears it so the
   * next show builds a fresh controller.
   */
  private var scanner: CameraPreviewController? = null
  @JvmField var scanOverlay: View? = null
  private val stateStore = DI.get(RxBus::class.java)

  private var flashlightButton: ImageView? = null

  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
    initViews(context)
  }

  constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
    context,
    attrs,
    defStyleAttr
  ) {
    initViews(context)
  }

  private fun getLifecycleOwner(): LifecycleOwner? {
    return lifecycleOwner
  }

  private fun setScanning(scanning: Boolean) {
    stateStore.post(FlagScanningEvent(scanning))
  }

  override fun hideLoading() {
  }

  fun showLoading() {
  }

  override fun showError() {
  }

  override fun setContinueEnabled(enabled: Boolean) {
  }

  override fun setProgress(progress: Int) {
  }

  /**
   * The selected state drives the button's on and off look, and the matching label is announced
   * only while accessibility is enabled. With no flash hardware the button reference is null and
   * nothing happens.
   */
  override fun setFlashState(enabled: Boolean) {
    flashlightButton?.let {
      it.isSelected = enabled

      val context: Context = context
      val label = context.getString(if (enabled) R.string.CodeScanner_Flash_On else R.string.CodeScanner_Flash_Off)
      val accessibilityManager = context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager

      if (accessibilityManager.isEnabled && label != null) {
        val event = AccessibilityEvent.obtain()
        event.eventType = AccessibilityEvent.TYPE_ANNOUNCEMENT
        event.text.add(label)
        accessibilityManager.sendAccessibilityEvent(event)
      }
    }
  }

  override fun launchIntent(data: Intent, scannerType: Long) {
  }

  override fun showItems(
    awaitingResolution: Boolean,
    continueEnabled: Boolean,
    currentFields: Array<OcrRequest.OcrType>?,
    includeInvoiceFields: Boolean
  ) {
  }

  override fun addItem(field: OcrRequest.OcrType) {
  }

  override fun showRange(paymentData: Reservation, earlierPaymentData: Reservation) {
  }

  /**
   * The presenter is released before the controller. Because scanner is cleared, a second call,
   * such as a hide followed by a detach, skips the controller release.
   */
  fun stopCamera() {
    presenter.release()
    scanner?.release()
    scanner = null

    setScanning(false)
  }

  override fun setCameraEnabled(enabled: Boolean) {
  }

  override fun createPresenter(): PaymentScanPresenter {
    val appVariant = DI.get(AppVariant::class.java)
    val featureFlags = DI.get(FeatureFlags::class.java)
    return PaymentScanPresenter(ReferenceRules(appVariant, featureFlags), appVariant,  false)
  }

  override fun openScreen(data: Intent) {
    // Analytics is tracked only when EXTRA_SCAN_TYPE is present and non-empty; "ocr" is reported
    // as OCR and any other value as QR.
    val scanType = data.getStringExtra("EXTRA_SCAN_TYPE")

    if (!scanType.isNullOrEmpty()) {
      Analytics.trackEvent(
        "Scan-Type",
        InteractionEvent.ComponentType.OTHER,
        if (scanType == "ocr") "OCR" else "QR"
      )
    }
    scanOverlay?.alpha = .7f
    // mutate() gives this drawable its own state, so the tint does not spread to other views
    // sharing the same background.
    val background = scanOverlay?.background?.mutate()
    background?.setTint(context.getColor(com.cydalia.ncc.R.color.ncc_positive_text))

    postDelayed(AccessibilityRunnable(1, background, this), 500L)

    // feedback
    VibrationUtils.vibrate(context, 300L)

    presenter.observeOcrData()
  }

  fun initViews(context: Context) {
    // Posted first, from both constructors, so bus listeners start with scanning off.
    setScanning(false)

    val view = inflate(context, nb.features.payment.R.layout.embed_scanner, this)
    scanOverlay = view.findViewById(nb.features.payment.R.id.scan_overlay)
    previewView = view.findViewById(nb.features.payment.R.id.preview_view)

    // Without flash hardware the button is hidden and its reference stays null.
    if (this.context.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
      flashlightButton = view.findViewById(nb.features.payment.R.id.flashlight)

      flashlightButton?.setOnClickListener(MultiActionClickListener(4, this))
      flashlightButton?.let { AccessibilityUtils.applyDelegate(it, FlashAccessibilityDelegate(context)) }
    } else {
      view.findViewById<View>(nb.features.payment.R.id.flashlight).visibility = GONE
    }
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    presenter.restoreState(null)
  }

  override fun onDetachedFromWindow() {
    stopCamera()
    super.onDetachedFromWindow()
  }

  override fun onVisibilityChanged(changedView: View, visibility: Int) {
    // Only this view's own visibility changes start or stop the camera; changes on ancestors go
    // straight to super.
    if (changedView == this) {
      val lifecycleOwner: LifecycleOwner? = getLifecycleOwner()
      if (visibility == View.VISIBLE) {
        try {
          setScanning(true)

          // A missing lifecycle owner or preview view, or any failure building the controller,
          // lands in the catch. The catch flags scanning off, releases everything and returns
          // without calling super.
          scanner = CameraPreviewController(context, lifecycleOwner!!, previewView!!)
          presenter.attachScanner(scanner!!)
        } catch (e: Exception) {
          setScanning(false)
          stopCamera()
          return
        }
      } else {
        // Hiding stops the camera only when the preview view was found at inflation.
        if (previewView != null) {
          stopCamera()
        } else if (changedView == rootView && visibility != View.VISIBLE) {
          if (previewView != null && presenter != null) {
            stopCamera()
          }
        }
      }
    }

    super.onVisibilityChanged(changedView, visibility)
  }

  fun setLifecycleOwner(lifecycleOwner: LifecycleOwner?) {
    this.lifecycleOwner = lifecycleOwner
  }

  companion object {
    const val VISIBLE = 0
  }
}
