package app.permissions

import F8.n_2
import Pr.f_2
import Pr.k
import Pr.s_2
import permissions2.PermissionRules

interface PermissionsApi {

  @f_2("{prefix}/security/permissions")
  @k(
      "Cache-Control: no-cache")
  /**
   * Sent with Cache-Control: no-cache, so each request is revalidated with the server.
   */
  fun getSecurityPermissions(
      @s_2(value = "prefix", encoded = true) prefix: String): n_2<PermissionRules>
}
