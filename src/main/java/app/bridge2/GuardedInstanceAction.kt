package app.bridge2

import compose.PackWriter
import lifecycle.AppState

/**
 * Runs an instance action only when the SDK is started and has an active session
 */
internal class GuardedInstanceAction(
    private val sdk: SdkInstance,
    private val action: AppState,
) : () -> Unit? {

    override fun invoke(): Unit? {
        val block = PackWriter(1, action)
        val instance = sdk.currentInstance
        return if (sdk.started.get() && instance != null) block(instance) as Unit else null
    }
}
