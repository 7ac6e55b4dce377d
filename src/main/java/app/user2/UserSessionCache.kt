/*
 * Holds UserRepositoryImpl's cached user data in one shared instance that bus events empty: an
 * agreement switch clears both fields, and logout also ends the instance.
 */
package app.user2

import app.common.bus.RxBus
import app.common.bus.Subscribe
import customer.Customer
import customer.User
import app.events.AgreementSwitchedEvent
import app.events.LogoutEvent

internal class UserSessionCache(private val rxBus: RxBus) {

	@Suppress("VarCouldBeVal")
	@Subscribe
	fun onUserChanged(event: AgreementSwitchedEvent) {
		userInfo = null
		selfInfo = null
	}

	@Suppress("unused_parameter")
	@Subscribe
	fun onSessionClosed(event: LogoutEvent) {
		// Unregisters the companion instance before clearing it, so the repository's next call
		// creates and registers a fresh cache; throws if instance is already null.
		instance!!
			.let(rxBus::unregister)
			.also {
				userInfo = null
				selfInfo = null
				instance = null
			}
	}

	var userInfo: Customer? = null
	var selfInfo: User? = null

	companion object {
		var instance: UserSessionCache? = null
	}

}
