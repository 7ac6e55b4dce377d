/*
 * Declares the Retrofit call for permission rules; the prefix goes into the path as already
 * encoded.
 */
package app.permissions

import F8.n_2
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path
import permissions2.PermissionRules

interface PermissionsApi {

  @GET("{prefix}/security/permissions")
  @Headers(
      "Cache-Control: no-cache")
  fun getSecurityPermissions(
      @Path(value = "prefix", encoded = true) prefix: String): n_2<PermissionRules>
}
