/*
 * Supplies the analytics bootstrap definition and three composable bodies. caseId chooses the
 * branch, and target carries what that branch needs: the application, a fragment, a view model or
 * a callback. Case 0 builds the Tealium tracker, records a device flag, wires an event listener to
 * the tracker and publishes the resulting Analytics as the global instance. The other cases wrap a
 * call on target in a composable lambda and run it at once against the supplied Composer.
 */
package app.bootstrap

import org.koin.core.scope.Scope
import app.analytics2.Analytics
import analytics.AnalyticsKey
import app.analytics2.AnalyticsTracker
import app.analytics2.TealiumTracker
import app.analytics2.TrackingListener
import app.analytics3.AnalyticCodesApi
import app.analytics3.AnalyticsEventListener
import android.app.Application
import app.common.bus.RxBus
import app.session2.AvailabilityGate
import com.cydalia.nb.NbCommonApplication
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import app.actions4.LoanManagementViewModel
import app.loans.details.LoanSettingsScreen
import nb.common.config.AppVariant
import nb.common.networking.rest.AuthenticatingRetrofit
import nb.features.savings.views.nonsaver.NonSaverLandingPageFragment
import app.quickactions4.EditButtonItem
import recompose.ComposeUtils
import retrofit2.Retrofit
class StartupDefinitions : Function2<Any?, Any?, Any?> {
    val caseId: Int
    val target: Any?

    // The first argument is ignored.
    constructor(unused: Int, caseId: Int, target: Any?) {
        this.caseId = caseId
        this.target = target
    }

    constructor(application: NbCommonApplication) {
        caseId = 0
        target = application
    }

    override fun invoke(first: Any?, second: Any?): Any? {
        val target = this.target
        when (caseId) {
            0 -> {
                val scope = first as Scope

                val tealiumTracker = TealiumTracker(
                    scope.get(AppVariant::class, null, null) as AppVariant,
                    scope.get(Application::class, null, null) as Application,
                    scope.get(RxBus::class, null, null) as RxBus,
                    scope.get(TrackingListener::class, null, null) as TrackingListener
                )
                // The gate's boolean is reported under the DEVICE_JAILBROKEN key as the text
                // "true" or "false", so that data source always holds one of those two strings.
                val jailbroken = AvailabilityGate.isEnabled(target as NbCommonApplication)
                AnalyticsTracker.putDataSource(
                    AnalyticsKey.DEVICE_JAILBROKEN,
                    if (jailbroken) "true" else "false"
                )

                // AppVariant and RxBus are resolved again rather than reused from the tracker
                // construction above. With single definitions these are the same instances.
                val appVariant = scope.get(AppVariant::class, null, null) as AppVariant
                val rxBus = scope.get(RxBus::class, null, null) as RxBus
                val qualifier = AuthenticatingRetrofit.qualifier()
                val codesApi: AnalyticCodesApi = (scope.get(Retrofit::class, qualifier, null) as Retrofit).create(
                    AnalyticCodesApi::class.java)
                // The listener instance is not kept.
                AnalyticsEventListener(appVariant, rxBus, tealiumTracker, codesApi)
                val analytics = Analytics(tealiumTracker)
                // Setting the static instance is a side effect of resolution, so each run of this
                // factory replaces the global Analytics with the newly built one.
                Analytics.instance = analytics
                return analytics
            }
            1 -> {
                val composer = first as Composer
                val changed = ComposeUtils.updateChangedFlags(1)
                // The lambda is cast to a function taking a Composer and changed flags and is
                // called at once, matching how the Compose runtime invokes a composable lambda.
                // The cast fails if the lambda is not composable.
                val content: @Composable () -> Unit = { (target as NonSaverLandingPageFragment).renderContent() }
                @Suppress("UNCHECKED_CAST")
                ((content as Any) as (Composer, Int) -> Unit).invoke(composer, changed)

                return Unit
            }
            2 -> {
                val composer = first as Composer
                val changed = ComposeUtils.updateChangedFlags(1)
                // This follows the same invocation pattern as case 1; here target must be the
                // LoanManagementViewModel that the settings screen reads.
                val content: @Composable () -> Unit = { LoanSettingsScreen(target as LoanManagementViewModel) }
                @Suppress("UNCHECKED_CAST")
                ((content as Any) as (Composer, Int) -> Unit).invoke(composer, changed)

                return Unit
            }
            else -> {
                val composer = first as Composer
                val changed = ComposeUtils.updateChangedFlags(1)
                // target must be a no-argument function, which EditButtonItem receives as its
                // callback. Any other value throws when the lambda body runs.
                @Suppress("UNCHECKED_CAST")
                val content: @Composable () -> Unit = { EditButtonItem(target as () -> Unit) }
                ((content as Any) as (Composer, Int) -> Unit).invoke(composer, changed)

                return Unit
            }
        }
    }
}
