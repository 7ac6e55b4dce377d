/*
 * Maps every PermissionRules value to one fixed result, discarding the rules.
 */
package app.productstore

import I8.g_2
import N8.h_2
import permissions2.PermissionRules

object IgnoreResultMapper : g_2<PermissionRules, F8.a_2> {
  override fun apply_2(it: PermissionRules): F8.a_2 = h_2.a
}
