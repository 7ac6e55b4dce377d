/*
 * Holds one shared copy of the fetched permission rules. getInstance creates it lazily and
 * registers it on the RxBus. AgreementSwitchedEvent only drops the rules, while LogoutEvent also
 * unregisters it and clears the instance.
 */
package app.permissions

import app.common.bus.RxBus
import app.common.bus.Subscribe
import app.events.AgreementSwitchedEvent
import app.events.LogoutEvent
import kotlin.jvm.JvmStatic
import permissions2.PermissionRules

class PermissionsCache constructor(val rxBus: RxBus) {

  var cachedPermissions: PermissionRules? = null

  @Subscribe
  fun unregister(event: LogoutEvent) {
    rxBus.unregister(instance!!)
    cachedPermissions = null
    synchronized(Companion) {
      instance = null
    }
  }

  @Subscribe
  fun onEventReset(event: AgreementSwitchedEvent) {
    cachedPermissions = null
  }

  companion object {

    @JvmField @Volatile var instance: PermissionsCache? = null

    @JvmStatic
    fun getInstance(rxBus: RxBus): PermissionsCache {
      val current = instance
      if (current == null) {
        synchronized(this) {
          var created = instance
          // Checked again under the lock so two racing callers create and register only one
          // instance.
          if (created == null) {
            created = PermissionsCache(rxBus)
            rxBus.register(created)
            instance = created
          }
          return created
        }
      }
      return current
    }
  }
}
