/*
 * Logs in through a web view by fetching an SSO ticket and loading its URL. Only the first
 * startAuthentication call may stop early: for variant code 0 it shows an error when the
 * remote-config minimum level exceeds the device's level.
 */
package app.telritra

import android.os.Build
import mvp.BasePresenter
import app.account.RxHelpers
import app.web.WebAppView
import app.sso2.SsoTicketsClient
import app.auth3.AuthMethodManager
import app.remoteconfig.ItemStore
import app.remoteconfig.RemoteConfigKey
import app.auth.token.AuthMethod
import nb.common.config.AppVariant
import javax.inject.Inject
import sso.SsoLink

class TelriTraAuthPresenter : BasePresenter<WebAppView>() {

    @Inject lateinit var authSource: SsoTicketsClient
    @Inject lateinit var tracker: AuthMethodManager
    @Inject lateinit var versionProvider: ItemStore
    @Inject lateinit var variant: AppVariant

    /**
     * This is set to true before the version check. Both null and false mean not yet started, so a
     * second call skips the check even after the first call showed the error.
     */
    private var started: Boolean? = null

    /**
     * Holds the device SDK level read when the presenter is created. The remote required level is
     * compared against it.
     */
    private var minimumVersion: Int = Build.VERSION.SDK_INT

    fun startAuthentication() {

        if (started != true) {
            started = true
            val authMethod = AuthMethod.TELRITRA_DK_NASA

            // A stored value of 0 turns the check off. Example: a required level of 30 on a device
            // at 29 shows the error and returns, while at 30 the ticket is fetched.
            val requiredVersion = versionProvider.getTimestamp(RemoteConfigKey.LOWEST_ANDROID_MIT_ID_SUPPORT_LEVEL)

            // The minimum version check only applies to variant code 0
            if (variant.code() == 0 && requiredVersion != 0L && requiredVersion > minimumVersion) {
                view.showError(versionProvider.getKey(RemoteConfigKey.LOWEST_ANDROID_MIT_ID_SUPPORT_VERSION))
                return
            }
        }

        authSource.api.getSsoTicket(authSource.productKey)
            .let { RxHelpers.observeOn(it, it, E8.b_2.a(), "observeOn(...)") }
            .l(::tryRedirectToUrl) {
                view.finish()
            }
    }

    /** Sends the login web page to the ticket's URL. */
    fun tryRedirectToUrl(ticket: SsoLink) {
        view.loadUrlWithData(ticket.url, null)
    }
}
