package accessibility.service

import android.content.Context
import app.common.features.FeatureFlags
import app.remoteconfig.ItemStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import session.SessionManager
import velrario.VerifiedCallChecker

/**
 * Holds what the ongoing-call notification reads: the remote switches and feature flags that turn
 * it on, the scope its flows run in, and whether a verified call is ongoing.
 */
class OngoingCallNotifier(
    val context: Context,
    val featureManager: FeatureFlags,
    val remoteConfigManager: ItemStore,
    val sessionManager: SessionManager,
    val verifiedCallChecker: VerifiedCallChecker,
) {
    /** Where the call-state flows are collected. */
    val coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    /** True while a verified call is ongoing. */
    val ongoingCallState = MutableStateFlow(false)
}
