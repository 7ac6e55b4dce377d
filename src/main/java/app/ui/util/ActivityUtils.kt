/*
 * Small static helpers around an Activity or Context: reading the package name, hiding the soft
 * keyboard, checking whether a package is installed, opening a store page and setting the status
 * bar icon contrast. The helpers share no state, and applyDefaultStatusBarAppearance only forwards
 * to applyStatusBarAppearance with true.
 */
package app.ui.util

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.view.View
import android.view.Window
import android.view.inputmethod.InputMethodManager
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.FragmentActivity
import android.content.Intent

object ActivityUtils {
    @JvmStatic
    fun packageNameOf(
        context: Context,
    ): String = context.packageName

    @JvmStatic
    fun hideKeyboard(view: View?) {
        // A null view or a missing input method service makes this a no-op; flag 0 passes no hide
        // options.
        view?.context
            ?.getSystemService(InputMethodManager::class.java)
            ?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    @JvmStatic
    fun isAppInstalled(
        context: Context,
        packageName: String?,
    ): Boolean =
        if (packageName == null)
            false
        else
            try {
                // The icon is discarded; the call only serves as a presence check, since an
                // unknown package throws NameNotFoundException.
                context.packageManager.getApplicationIcon(packageName)
                true
            } catch (e: PackageManager.NameNotFoundException) {
                false
            }

    /**
     * Opens the store page of [pkg]. The market: URI is tried before the web URL. The sequence is
     * lazy, so it opens the first one handled and returns false if neither is handled.
     */
    @JvmStatic
    fun hasStoreApp(context: Context, pkg: String): Boolean =
        sequenceOf(
            Uri.parse("market://details?id=$pkg"),
            Uri.parse("https://play.google.com/store/apps/details?id=$pkg"),
        )
            .map { uri -> Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .takeIf { it.resolveActivity(context.packageManager) != null }?.also(context::startActivity) != null }
            .firstOrNull { it }
            ?: false

    @JvmStatic
    fun applyDefaultStatusBarAppearance(activity: FragmentActivity): Unit =
        applyStatusBarAppearance(activity, true)

    @JvmStatic
    fun applyStatusBarAppearance(
        activity: Activity,
        defaultAppearance: Boolean,
    ) {
        val window: Window = activity.window
        val decorView = activity.window.decorView
        // The flag is inverted: true asks for dark icons on a light bar. So
        // applyDefaultStatusBarAppearance, passing true, sets it to false and gets light icons.
        WindowInsetsControllerCompat(window, decorView).isAppearanceLightStatusBars = !defaultAppearance
    }
}
