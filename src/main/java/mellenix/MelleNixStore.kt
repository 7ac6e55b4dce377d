/*
 * Keeps shared caches of click-to-pay providers, profiles and card enrolments. Each cache is
 * paired with a Semaphore from newSegment(1) that callers can use to guard loading. On an
 * agreement switch or logout, the store stops listening, wipes the caches of the companion's
 * instance and drops that instance.
 */
package mellenix

import app.common.bus.RxBus
import app.common.bus.Subscribe
import app.events.AgreementSwitchedEvent
import app.events.LogoutEvent
import mellenix.enrolment2.MelleNixCard
import mellenix.enrolment2.ProfileListV2Response
import mellenix.enrolment2.ProviderV2Response
import kotlinx.coroutines.sync.Semaphore
import semaphore.newSegment

class MelleNixStore(@JvmField val bus: RxBus) {
    // Cached card enrolments; data and guard are reset on agreement switch and logout.
    @JvmField var enrolmentsState: Semaphore = newSegment(1)
    @JvmField var enrolments: List<MelleNixCard>? = null

    @JvmField var providersState: Semaphore = newSegment(1)
    @JvmField var providers: ProviderV2Response? = null

    @JvmField var profilesState: Semaphore = newSegment(1)
    @JvmField var profiles: ProfileListV2Response? = null

    init {
        // Register for bus events once all state is set up
        bus.register(this)
    }

    fun replaceEnrolment(
        cardId: String,
        enrolment: MelleNixCard,
    ) {
        // Builds a new list in which every entry matching cardId is replaced, and a null cache
        // stays null; with [card 1, card 2] and cardId 2, the result is [card 1, new card].
        enrolments = enrolments?.map {
            if (it.cardId == cardId) enrolment else it
        }
    }

    @Subscribe
    fun onAccountEvent(event: AgreementSwitchedEvent) {
        // Unregisters this store first, then resets whichever store instance points to, which need
        // not be this one.
        bus.unregister(this)
        instance?.run {
            providers = null
            providersState = newSegment(1)
            profiles = null
            profilesState = newSegment(1)
            enrolments = null
            enrolmentsState = newSegment(1)
        }
        instance = null
    }

    @Subscribe
    fun onSessionEvent(event: LogoutEvent) {
        // Performs the same reset as onAccountEvent, triggered by logout.
        bus.unregister(this)
        instance?.run {
            providers = null
            providersState = newSegment(1)
            profiles = null
            profilesState = newSegment(1)
            enrolments = null
            enrolmentsState = newSegment(1)
        }
        instance = null
    }

    companion object {
        @JvmField
        var instance: MelleNixStore? = null
    }
}
