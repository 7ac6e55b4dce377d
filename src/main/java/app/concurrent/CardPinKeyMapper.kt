/*
 * Turns a card PIN encryption key into a PIN submission: apply hands the key, the VPP PIN and the
 * service's pinConfig prefix to the service's API and returns its result.
 */
package app.concurrent

import app.card2.EncryptionKey
import app.card2.VppPinCredentials
import app.crypto.CardPinService
import json.CompatListener
import func.throwing.ThrowingFunction

class CardPinKeyMapper private constructor(
  val pinKeyHolder: Any,
) : ThrowingFunction<Any?, Any> {

  var pinSource: Any? = null

  constructor(service: CardPinService, pinInfo: VppPinCredentials) : this(service) {
    pinSource = pinInfo
  }

  constructor() : this(Any())

  fun updateListener(pinSource: CompatListener) {
    synchronized(this.pinKeyHolder) {
      this.pinSource = pinSource
      System.currentTimeMillis()
    }
  }

  /**
   * Requires the service-and-credentials constructor; with any other holder or pin source a cast
   * throws ClassCastException.
   */
  override fun apply(cardPinKey: Any?): Any {
    val encryptionKey = cardPinKey as EncryptionKey
    return (pinKeyHolder as CardPinService).let {
      it.api.submitNetsPin(
        prefix = it.pinConfig,
        vppPin = (pinSource as VppPinCredentials).vppPin,
        sessionKey = encryptionKey,
      )
    }
  }
}
