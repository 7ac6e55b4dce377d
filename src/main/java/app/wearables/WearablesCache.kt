package app.wearables

import app.common.bus.RxBus
import app.common.bus.Subscribe
import app.events.AgreementSwitchedEvent
import app.events.LogoutEvent
import selnelio.WearablesTokenList

class WearablesCache(rxBus: RxBus) {
  /**
   * Keyed by card id and emptied on agreement switch and logout, so token subjects from before
   * either event are not reused.
   */
  val cardSubjects = linkedMapOf<String, d9.f_2<WearablesTokenList>>()

  init {
    rxBus.register(this)
  }

  @Subscribe
  fun onAccountEvent(e: AgreementSwitchedEvent): Unit = cardSubjects.clear()

  @Subscribe
  fun onCustomerEvent(e: LogoutEvent): Unit = cardSubjects.clear()
}
