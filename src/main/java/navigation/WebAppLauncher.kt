/*
 * Opens the micro web app either as its own fullscreen activity or embedded in the main fragment
 * activity with bottom navigation shown, passing the caller's args through.
 */
package navigation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.ui6.FragmentType
import v2.BundleBuilder

object WebAppLauncher {
    fun launch(
        context: Context,
        args: Bundle,
        fullscreen: Boolean = false,
        bottomTabIndex: Int? = null,
    ) {
        if (fullscreen) {
            // Mutates the caller's bundle, so the flag stays in args after the call.
            args.putString("fullscreen", "true")
            context.startActivity(
                Intent(context, FragmentType.MICRO_WEBAPPS_ACTIVITY.activityClass()).putExtras(args)
            )
        } else {
            val intent = Intent(context, FragmentType.MAIN_FRAGMENT_ACTIVITY.activityClass())
            val bundle =
                BundleBuilder.build(
                    "EXTRA_IS_BOTTOM_NAVIGATION_SHOWN" to true,
                    "EXTRA_MAIN_FRAGMENT_CLASS_NAME" to "nb.features.microwebapps.view.CalvaFenFragment",
                    "EXTRA_MAIN_FRAGMENT_ARGUMENTS" to args,
                )
            // The tab index is sent as a string, e.g. 2 becomes "2"; null leaves the key unset.
            if (bottomTabIndex != null) {
                bundle.putString(
                    "MAIN_FRAGMENT_BOTTOM_TAB_INDEX",
                    bottomTabIndex.toString(),
                )
            }
            context.startActivity(intent.putExtras(bundle))
        }
    }
}
