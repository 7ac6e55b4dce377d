/*
 * Reports whether a consent item's acceptance status is ACCEPTED, as a throwing function.
 */
package app.insights.panel

import consent3.Acceptance
import consent3.ConsentItem
import func.throwing.ThrowingFunction

object ConsentAcceptedPredicate : ThrowingFunction<ConsentItem, Boolean> {
  override fun apply(t: ConsentItem): Boolean = t.acceptance.status == Acceptance.Status.ACCEPTED

}
