package app.ui.util

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.annotation.AttrRes
import androidx.fragment.app.Fragment

/** Back navigation of fragments, and actions run on their views. */
object FragmentUtils {

    /** Goes back as the system back button would, so registered back callbacks run first. */
    @JvmStatic
    fun goBack(fragment: Fragment) {
        fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    /**
     * Runs [action] on [fragment]'s view: posted to it, so it runs after the current callback (a
     * dialog result, say) has finished; without a view nothing runs.
     */
    @JvmStatic
    fun withView(fragment: Fragment, action: () -> Any?) {
        fragment.view?.post { action() }
    }
}

/** Values of the current theme. */
object ThemeUtils {

    /** The value (a colour, for example) the theme of [context] gives the attribute [attr]. */
    @JvmStatic
    fun resolveAttribute(context: Context, @AttrRes attr: Int): Int = context.resolveThemeData(attr)
}

/** The app's page in the app store. */
object AppStoreUtils {

    /** The package name of the installed app, with any build suffix. */
    @JvmStatic
    fun packageName(context: Context): String = context.packageName

    /** Opens the store page of [packageName]: in the store app, or in the browser without one. */
    @JvmStatic
    fun openStorePage(context: Context, packageName: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            context.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName"))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        }
    }
}
