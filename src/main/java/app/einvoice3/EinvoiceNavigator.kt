/*
 * Implements ConsentStore to decide whether e-invoice management can be shown and to open it,
 * either as a micro web app or as a native fragment inside the main activity. isEnabled depends
 * only on the build variant's market code and store, while isPinned and isReady also need the
 * user's e-invoice write or read permission. clear picks the web path whenever isEnabled holds and
 * otherwise starts the main fragment activity.
 */
package app.einvoice3

import app.common.features.FeatureFlags
import app.common.features.MicroWebAppsUrlFactory
import app.config.ConsentStore
import app.ui6.FragmentType
import android.content.Context
import android.content.Intent
import nb.common.config.AppVariant
import nb.common.config.FeatureFlag
import navigation.WebAppLauncher
import permissions.UserAuthorisationPermissions
import v2.BundleBuilder

class EinvoiceNavigator(
    private val variant: AppVariant,
    private val microWebAppsUrlFactory: MicroWebAppsUrlFactory,
    private val features: FeatureFlags,
    private val userAuthorisationPermissions: UserAuthorisationPermissions,
) : ConsentStore {
    override fun isEnabled(): Boolean =
        variant.marketCode() == 2 && !variant.googlePlay
    override fun isPinned(): Boolean =
        this.features.isEnabled(FeatureFlag.EINVOICE_MANAGEMENT) && this.userAuthorisationPermissions.hasPermission(UserAuthorisationPermissions.PermissionType.EINVOICE_WRITE)
    override fun isReady(): Boolean =
        this.variant.marketCode() == 3 && this.userAuthorisationPermissions.hasPermission(UserAuthorisationPermissions.PermissionType.EINVOICE_READ)

    override fun saveFlag(context: Context, urlParameters: String, withBackNavigation: Boolean) {
        // The address is built by plain concatenation, so urlParameters must carry its own leading
        // separator; an empty string opens the base e-invoice page.
        val baseurl = this.microWebAppsUrlFactory.baseUrl() + "/einvoice-management" + urlParameters
        WebAppLauncher.launch(context, BundleBuilder.build("baseurl" to baseurl), withBackNavigation)
    }

    override fun clear(context: Context) {
        if (this.isEnabled()) {
            this.saveFlag(context, "", false)
            // Returning here stops the native activity from also being started after the web app.
            return
        }
        val lLaunchMainActivity = FragmentType.MAIN_FRAGMENT_ACTIVITY.activityClass()
        // The fragment is named by a class-name string, so renaming EinvoiceFragment would not be
        // caught at compile time.
        context.startActivity(Intent(context, lLaunchMainActivity).putExtras(BundleBuilder.build("EXTRA_IS_BOTTOM_NAVIGATION_SHOWN" to true, "EXTRA_MAIN_FRAGMENT_CLASS_NAME" to "nb.features.einvoicemanagement.view.EinvoiceFragment")))
    }
}
