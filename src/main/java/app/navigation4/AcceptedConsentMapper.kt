/*
 * Turns a consent item into an allowed result only when its acceptance status is ACCEPTED, via
 * completeIfAllowed.
 */
package app.navigation4

import consent3.ConsentItem
import consent3.Acceptance

class AcceptedConsentMapper(private val availability: NavigationAvailability) : I8.g_2<ConsentItem, F8.a_2> {
    override fun apply_2(item: ConsentItem): F8.a_2 =
        availability.completeIfAllowed(item.acceptance.status == Acceptance.ConsentStatus.ACCEPTED)
}
