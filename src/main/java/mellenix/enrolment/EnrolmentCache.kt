/*
 * Holds per-session enrolment data: the providers response, enrolments keyed by card id, and
 * semaphores that serialize loading them, one for providers and one per card. It registers on the
 * bus when built. On an agreement switch or a logout it unsubscribes, resets the fields of the
 * object in instance, and sets instance to null, so the next repository builds a new cache.
 */
package mellenix.enrolment

import app.common.bus.RxBus
import app.common.bus.Subscribe
import app.enrolment3.CardEnrolments
import app.enrolment3.ProvidersResponse
import app.events.AgreementSwitchedEvent
import app.events.LogoutEvent
import kotlinx.coroutines.sync.Semaphore
import java.util.concurrent.ConcurrentHashMap

class EnrolmentCache(private val eventBus: RxBus) {

    companion object {
        /**
         * Filled in by the first EnrolmentRepositoryImpl that finds it null.
         */
        var instance: EnrolmentCache? = null
    }

    var providers: ProvidersResponse? = null
    val enrolmentsByCard = ConcurrentHashMap<String, CardEnrolments>()

    /**
     * Replaced rather than reset, so coroutines still holding the old semaphore finish on it while
     * new callers queue on the fresh one.
     */
    var mutex: Semaphore = Semaphore(1)
    val mutexesByCard = ConcurrentHashMap<String, Semaphore>()

    init {
        eventBus.subscribe(this)
    }

    @Subscribe
    fun onSessionClosed(event: AgreementSwitchedEvent) {
        eventBus.unsubscribe(this)
        instance?.let {
            it.providers = null
            it.enrolmentsByCard.clear()
            it.mutex = Semaphore(1)
            it.mutexesByCard.clear()
        }
        instance = null
    }

    @Subscribe
    fun onLogoutEvent(event: LogoutEvent) {
        eventBus.unsubscribe(this)
        instance?.let {
            it.providers = null
            it.enrolmentsByCard.clear()
            it.mutex = Semaphore(1)
            it.mutexesByCard.clear()
        }
        instance = null
    }
}
