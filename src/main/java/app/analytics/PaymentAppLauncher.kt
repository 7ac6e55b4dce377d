/*
 * Opens another payment app by package name. Two fixed-package entry points both lead into
 * launchPaymentApp.
 */
package app.analytics

import android.content.Context
import android.view.View
import app.ui.util.ActivityUtils
import com.cydalia.ncc.SnackbarBuilder
import nb.common.config.AppVariant
import faq.model.common.uitoolkit.R

/**
 * Utility for launching payment apps via Intent.
 */
object PaymentAppLauncher {

    fun launchMobilePay(context: Context, variant: AppVariant, view: View) {
        launchPaymentApp(context, variant, view, "dk.danskebank.mobilepay")
    }

    fun launchP2pPayments(context: Context, variant: AppVariant, view: View) {
        launchPaymentApp(context, variant, view, "fi.cydalia.mep.p2p")
    }

    fun launchPaymentApp(
        context: Context,
        appVariant: AppVariant,
        view: View,
        packageName: String,
    ) {
        // Demo variants never launch anything. They only show a snackbar with the not-supported
        // message.
        if (appVariant.isDemo) {
            val snackbar = SnackbarBuilder(view, 0)
            snackbar.reset()
            snackbar.message = context.getString(R.string.error_demo_not_supported)
            snackbar.show()
        } else if (ActivityUtils.isAppInstalled(context, packageName)) {
            val launchIntent = context.packageManager.getLaunchIntentForPackage(packageName)
            // An installed package with no launch activity returns a null intent, and then nothing
            // happens.
            if (launchIntent != null) {
                context.startActivity(launchIntent)
            }
        } else {
            // When the package is not installed, the only call made is ActivityUtils.hasStoreApp.
            ActivityUtils.hasStoreApp(context, packageName)
        }
    }
}
