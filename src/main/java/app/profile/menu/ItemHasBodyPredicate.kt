/*
 * Accepts only menu items whose action is set, rejecting those with null.
 */
package app.profile.menu

import app.menu2.MenuItem2
import func.throwing.ThrowingPredicate

internal object ItemHasBodyPredicate : ThrowingPredicate<MenuItem2> {
  override fun test(item: MenuItem2): Boolean = item.action != null
}
