/*
 * Produces, for a PermissionRules value, the step that launches a navigation target. When
 * skipLookup is set, the check result is h_2.a; otherwise the router's navigationPermissionChecker
 * is asked about the target's navigation type, MWA path and data.
 */
package app.navigation4

import android.content.Context
import androidx.fragment.app.Fragment
import app.navigation7.NavigationParameters
import F8.a_2
import I8.g_2
import N8.d_2
import N8.h_2
import permissions2.PermissionRules

internal class LaunchFunction(
    private val handler: NavigationRouter,
    private val skipLookup: Boolean,
    private val target: NavigationParameters,
    private val context: Context,
    private val callback: Fragment?,
    private val inline: Boolean
) : g_2<PermissionRules, a_2> {

    override fun apply_2(rules: PermissionRules): a_2 {
        val check = if (skipLookup) {
            h_2.a
        } else {
            handler.navigationPermissionChecker.check(target.navigationType, target.mwaPath, target.data)
        }
        // The check result's f receives a d_2 around a LaunchSupplier holding the same router,
        // target, context, fragment and inline flag.
        return check.f(
            d_2(
                LaunchSupplier(
                    handler = handler,
                    target = target,
                    context = context,
                    callback = callback,
                    inline = inline,
                )
            )
        )
    }
}
