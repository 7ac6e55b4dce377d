/*
 * Opens the payment scanner by asking for camera permission when the device has a camera and then
 * adding a ScanPaymentFragment to the activity under the tag "ScannerWrapperFragment", with no
 * container. showScannerFragment passes the given Reservation, an embedded-scanner flag and an
 * optional target fragment, while showScannerWithNewData starts from a Reservation built from a
 * fresh Builder. In both, format 1 adds the fragment even when permission is denied.
 */
package app.payment4

import android.Manifest
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.hardware.CameraSupport
import app.loan.invoice.Reservation
import app.permissions2.PermissionRequester
import io.reactivex.rxjava3.internal.functions.Functions

fun showScannerFragment(
    requestCode: Int,
    format: Int,
    targetFragment: Fragment?,
    fragmentActivity: FragmentActivity,
    paymentData: Reservation,
    showPrompt: Boolean
) {
    val context = fragmentActivity.applicationContext
    // Without a camera no permission prompt is shown.
    val agree = if (CameraSupport.isAvailable(context)) {
        PermissionRequester.requestPermissions(fragmentActivity, Manifest.permission.CAMERA)
    } else {
        F8.i_2.q(false)
    }

    agree
        .w(
            { hasPermission ->
                // Mode 1 opens the scanner even without camera access
                if (hasPermission || format == 1) {

                    val scannerWrapper = ScanPaymentFragment.newInstance(paymentData, hasPermission).apply {
                        // The flag is written into the arguments that newInstance created; if it
                        // created none, the flag is dropped.
                        arguments?.putBoolean("EXTRA_PRE_LAUNCH_EMBEDDED_SCANNER", showPrompt)
                    }

                    // The request code reaches the scanner only when a target fragment is given.
                    targetFragment?.let { scannerWrapper.setTargetFragment(it, requestCode) }
                    fragmentActivity.supportFragmentManager
                        .beginTransaction()
                        .add(
                            scannerWrapper,
                            "ScannerWrapperFragment"
                        )
                        .commit()
                }
            },
            { }, Functions.EMPTY_ACTION
        )
}

/**
 * Same permission flow as showScannerFragment, but with no target fragment, request code or
 * embedded-scanner flag.
 */
fun showScannerWithNewData(format: Int, fragmentActivity: FragmentActivity) {
    val context = fragmentActivity.applicationContext
    val agree = if (CameraSupport.isAvailable(context)) {
        PermissionRequester.requestPermissions(fragmentActivity, Manifest.permission.CAMERA)
    } else {
        F8.i_2.q(false)
    }
    agree.w(
        { hasPermission ->
            if (hasPermission || format == 1) {
                fragmentActivity.supportFragmentManager
                    .beginTransaction()
                    .add(
                        ScanPaymentFragment.newInstance(Reservation(Reservation.Builder()), hasPermission),
                        "ScannerWrapperFragment"
                    )
                    .commit()
            }
        },
        { }, Functions.EMPTY_ACTION
    )
}
