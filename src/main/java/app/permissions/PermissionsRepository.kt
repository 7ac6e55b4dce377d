/*
 * Serves permission rules from PermissionsCache when present, and otherwise requests them from
 * PermissionsApi under the authorisation path prefix. On a request, PermissionsCacheUpdater stores
 * the received rules, so later reads return n_2.i of the cached value until a bus event clears it.
 */
package app.permissions

import E8.b_2
import F8.n_2
import I8.e_2
import S8.w_2
import app.common.bus.RxBus
import app.common.features.ServiceType
import permissions2.PermissionRules

class PermissionsRepository constructor(val api: PermissionsApi, val rxBus: RxBus) : AuthorisationService {

  val permissionsTag: String = ServiceType.pathPrefix(ServiceType.AUTHORISATION)

  override val permissions: n_2<PermissionRules>
    get() {
      val cache = PermissionsCache.getInstance(rxBus)
      val rules = cache.cachedPermissions
      return if (rules == null) {
        w_2<PermissionRules>(
            S8.n_2<PermissionRules>(api.getSecurityPermissions(permissionsTag), PermissionsCacheUpdater(cache)),
            b_2.a())
      } else {
        n_2.i(rules)
      }
    }

  class PermissionsCacheUpdater(val cache: PermissionsCache) :
      e_2<PermissionRules> {

    override fun accept(permissions: PermissionRules) {
      cache.cachedPermissions = permissions
    }
  }
}
