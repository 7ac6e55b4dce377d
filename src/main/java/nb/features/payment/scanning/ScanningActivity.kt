/*
 * Picks between the camera scanner (PaymentScannerFragment) and manual code entry
 * (VirtualBarcodeInputFragment), showing one at a time in scan_fragment_container and giving each
 * a back-reference to this activity. onCreate reads the camera-permission and manual-entry flags
 * from the required intent extras. The first onWindowFocusChanged makes the choice once, with
 * clipboardChecked as the guard, and onResume finds restored fragments by tag after recreation and
 * sets the reference again. Manual entry wins when the camera is unavailable, when it was
 * requested, or when the clipboard holds text that passes OcrLineValidator; otherwise the scanner
 * opens. Each show method removes the other fragment, then adds its own with a copy of the intent
 * extras as arguments.
 */
package nb.features.payment.scanning

import android.content.ClipboardManager
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.WindowInsets
import android.view.WindowManager
import androidx.activity.SystemBarStyle
import app.ui.padding2.EdgeToEdge
import app.ui.padding2.applySystemBarStyles
import faq.model.common.uitoolkit.NbUiToolkitActivity
import faq.model.common.uitoolkit.R as UiToolkitResources
import nb.features.payment.R as PaymentResources
import app.payment.validation.OcrLineValidator
import app.payment4.PaymentScannerFragment
import app.payment4.VirtualBarcodeInputFragment
import app.payment5.ReferenceRules
import validation3.BaseValidator

class ScanningActivity() : NbUiToolkitActivity() {
    override fun supportsShakeLogout(): Boolean = false

    /**
     * Cached fragments, null until a show method creates them or onResume finds them by tag.
     */
    var virtualCodeFragment: VirtualBarcodeInputFragment? = null
    var scanFragment: PaymentScannerFragment? = null
    /**
     * Both flags come from the intent extras in onCreate and default to false.
     */
    var cameraPermissionGranted: Boolean = false
    var virtualCodeRequested: Boolean = false
    /**
     * Also true after recreation, so the restored fragment stays and the choice is not made again.
     */
    var clipboardChecked: Boolean = false

    override fun onBackPressed() {
        // With no enabled callback the default back handling closes the activity, so the result is
        // marked cancelled first; an enabled callback handles back itself and the result is left
        // as it is.
        if (!onBackPressedDispatcher.hasEnabledCallbacks()) {
            setResult(RESULT_CANCELED)
        }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        applySystemBarStyles(
            featureToggles,
            SystemBarStyle.light(Color.TRANSPARENT, Color.TRANSPARENT),
            SystemBarStyle.auto(EdgeToEdge.lightScrim, EdgeToEdge.darkScrim),
        )
        super.onCreate(savedInstanceState)

        setContentView(PaymentResources.layout.scanning_activity_single)

        // Throws IllegalArgumentException when the activity is started without extras.
        requireNotNull(intent.extras).let {
            cameraPermissionGranted = it.getBoolean("EXTRA_PERMISSION_GRANTED_CAMERA_AVAILABLE", false)
            virtualCodeRequested = it.getBoolean("EXTRA_VIRTUALCODE", false)
            it.remove("EXTRA_PERMISSION_GRANTED_CAMERA_AVAILABLE")
        }

        clipboardChecked = savedInstanceState != null
    }

    override fun onResume() {
        val sfm = supportFragmentManager
        // After recreation the fields start null while the fragment manager has already restored
        // the fragments, so the tag lookup links them again.
        if (virtualCodeFragment == null) {
            virtualCodeFragment = sfm.findFragmentByTag("VIRTUALCODE") as? VirtualBarcodeInputFragment
        }
        virtualCodeFragment?.scanningActivity = this

        if (scanFragment == null) {
            scanFragment = sfm.findFragmentByTag("SCANFRAGMENT") as? PaymentScannerFragment
        }
        scanFragment?.scanningActivity = this

        super.onResume()
    }

    // Opens the code input when the clipboard holds a valid code, otherwise the camera scanner.
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)

        // Runs once per activity instance, on the first focus change, whether focus was gained or
        // lost.
        if (clipboardChecked) {
            return
        }
        clipboardChecked = true

        // The clipboard is not read here; manual entry opens because there is no camera or it was
        // asked for.
        if (!cameraPermissionGranted || virtualCodeRequested) {
            showVirtualCodeFragment()
            return
        }

        // Android 10 and later let only the focused app read the clipboard, so losing focus goes
        // straight to the scanner.
        if (!hasFocus) {
            showScanFragment()
            return
        }

        val clipboard = requireNotNull(getSystemService(ClipboardManager::class.java))
        val refValidator: BaseValidator<String?> = OcrLineValidator(ReferenceRules(appConfig, featureToggles))
        val validClipboardString =
            try {
                clipboard
                    .let {
                        if (it.hasPrimaryClip()) {
                            // Only the first clip item is checked, coerced to text; for example,
                            // copied text that fails validation yields null and opens the scanner.
                            it.primaryClip?.let { primaryClip ->
                                val text = primaryClip.getItemAt(0).coerceToText(this).toString()
                                if (refValidator.validate(text)) {
                                    text
                                } else {
                                    null
                                }
                            }
                        } else {
                            null
                        }
                    }
            } catch (e: SecurityException) {
                null
            }

        if (validClipboardString == null) {
            showScanFragment()
            return
        }

        // The validated text is not passed on; it only decides which fragment opens.
        showVirtualCodeFragment()
    }

    fun showScanFragment() {
        // Keeps the screen on and hides the status bar while scanning, using the insets controller
        // on API 30 and later and FLAG_FULLSCREEN before that.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        if (Build.VERSION.SDK_INT >= 30) {
            window.insetsController?.hide(WindowInsets.Type.statusBars())
        } else {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
            )
        }
        setTitle(UiToolkitResources.string.G_CodeScanner)

        // Reuses the cached fragment or creates one whose arguments are a fresh copy of the intent
        // extras, empty when there are none.
        val fragment =
            scanFragment ?: run {
                val arguments = intent.extras
                PaymentScannerFragment()
                    .apply { setArguments(Bundle().apply { arguments?.let { putAll(it) } }) }
                    .also { scanFragment = it }
            }.apply { scanningActivity = this@ScanningActivity }

        // The tag "SCANFRAGMENT" is what onResume uses to find this fragment after recreation;
        // commit runs later, not at once.
        supportFragmentManager
            .beginTransaction()
            .apply { virtualCodeFragment?.let { remove(it) } }
            .add(PaymentResources.id.scan_fragment_container, fragment, "SCANFRAGMENT")
            .commit()
    }

    fun showVirtualCodeFragment() {
        val fragment =
            virtualCodeFragment ?: run {
                val arguments = intent.extras
                VirtualBarcodeInputFragment()
                    .apply { setArguments(Bundle().apply { arguments?.let { putAll(it) } }) }
                    .also { virtualCodeFragment = it }
            }.apply { scanningActivity = this@ScanningActivity }

        // Mirrors showScanFragment with the tag "VIRTUALCODE", but leaves the window flags and
        // title as they are.
        supportFragmentManager
            .beginTransaction()
            .apply { scanFragment?.let { remove(it) } }
            .add(PaymentResources.id.scan_fragment_container, fragment, "VIRTUALCODE")
            .commit()
    }
}
