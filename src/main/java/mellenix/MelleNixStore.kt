package mellenix

import app.events.AgreementSwitchedEvent
import app.events.LogoutEvent
import mellenix.enrolment2.MelleNixCard
import mellenix.enrolment2.ProfileListV2Response
import mellenix.enrolment2.ProviderV2Response

class MelleNixStore(@JvmField val bus: Hq.e_2) {
    // Cached card enrolments; data and guard are reset on agreement switch and logout.
    @JvmField var enrolmentsState: r9.i_2 = r9.j_2.a(1)
    @JvmField var enrolments: List<MelleNixCard>? = null

    @JvmField var providersState: r9.i_2 = r9.j_2.a(1)
    @JvmField var providers: ProviderV2Response? = null

    @JvmField var profilesState: r9.i_2 = r9.j_2.a(1)
    @JvmField var profiles: ProfileListV2Response? = null

    init {
        // Register for bus events once all state is set up
        bus.h(this)
    }

    fun replaceEnrolment(
        cardId: String,
        enrolment: MelleNixCard,
    ) {
        // Nothing happens while enrolments are unloaded. Every card with a matching id is
        // replaced, and the list keeps its order.
        enrolments = enrolments?.map {
            if (it.cardId == cardId) enrolment else it
        }
    }

    @Hq.g_2
    fun onAccountEvent(event: AgreementSwitchedEvent) {
        // The handler runs on the object that receives the event but resets the fields of
        // instance, which may be another object.
        bus.j(this)
        instance?.run {
            providers = null
            providersState = r9.j_2.a(1)
            profiles = null
            profilesState = r9.j_2.a(1)
            enrolments = null
            enrolmentsState = r9.j_2.a(1)
        }
        instance = null
    }

    @Hq.g_2
    fun onSessionEvent(event: LogoutEvent) {
        // Logout performs the same reset as an agreement switch.
        bus.j(this)
        instance?.run {
            providers = null
            providersState = r9.j_2.a(1)
            profiles = null
            profilesState = r9.j_2.a(1)
            enrolments = null
            enrolmentsState = r9.j_2.a(1)
        }
        instance = null
    }

    companion object {
        @JvmField
        var instance: MelleNixStore? = null
    }
}
