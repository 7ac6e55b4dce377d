/*
 * Exposes a Koin module for chat wiring and a StateSource whose stateFlow returns the access
 * permissions of a CardActionHandler taken from its context on each call.
 */
package app.altetec

import app.model2.AccessPermissions
import F8.n_2
import meetings.contract.CardActionHandler
import services2.StateSource

/**
 * Helper class for having Chat DI module in a single object
 */
object ChatModuleHolder {

    /**
     * Built once, when the object is first accessed; the AppInitializers(3) instance is cast to
     * serve as the module's definition block.
     */
    val module = org.koin.dsl.module(false, app.bootstrap.AppInitializers(3) as org.koin.core.module.Module.() -> Unit)

    class PreBookedPermissionsSource(private val context: Ar.b_2): StateSource {
        override fun stateFlow(): n_2<AccessPermissions> =
            (context.b(CardActionHandler::class, null, null) as CardActionHandler).getAccessPermissions()
    }

}
