/*
 * When three startup gates pass, it runs one background fetch of enrollment status. The fetch runs
 * on the IO dispatcher and never blocks the caller.
 */
package app.startup

import app.common.features.FeatureFlags
import app.consent4.EnrollmentStatusChecker
import app.remoteconfig.ItemStore
import app.remoteconfig.RemoteConfigKey
import app.solo.migration.RouterFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import nb.common.config.AppVariant
import nb.common.config.FeatureFlag
import org.koin.core.component.KoinComponent
import java.util.concurrent.CancellationException

class TinkCydaliaStartup(
    private val features: FeatureFlags,
    private val remoteConfigs: ItemStore,
    private val variant: AppVariant
) : RouterFactory, KoinComponent {

    private val scope = CoroutineScope(Dispatchers.IO)

    override fun invoke() {
        // The fetch runs only for variant type 0, with the flag enabled and the remote config
        // entry expired.
        if (variant.type() != 0) return
        if (!features.isEnabled(FeatureFlag.TINK_CYDALIA_PROVIDER_AT_LOGIN)) return
        if (!remoteConfigs.isExpired(RemoteConfigKey.TINK_CYDALIA_PROVIDER_AT_LOGIN)) return

        // The checker is resolved inside runCatching, so a failure to resolve it is swallowed like
        // a failed fetch.
        scope.launch {
            runCatching {
                getKoin().get<EnrollmentStatusChecker>().fetchEnrollmentStatus()
            }.getOrElse { error ->
                // Failures are ignored, cancellation is passed on
                if (error is CancellationException) throw error
            }
        }
    }
}
