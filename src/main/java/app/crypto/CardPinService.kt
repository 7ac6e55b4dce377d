package app.crypto

import app.card.display.CryptoUtil
import app.common.features.FeatureFlags
import app.common.features.ServiceType
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import nb.common.config.AppVariant

/**
 * The card-PIN endpoints together with what a PIN request needs: [pinConfig] is the path prefix
 * of the card service, which every [CardPinApi] call takes first, and [variant] decides how the
 * session key is wrapped (see SessionKeyWrapper).
 */
class CardPinService internal constructor(
    internal val api: CardPinApi,
    val features: FeatureFlags,
    val variant: AppVariant,
) {
    val pinConfig: String = ServiceType.keyOf(ServiceType.CARDS)

    /**
     * The PIN of the card with PAN id [panId], over the NETS key exchange: the VPP credentials
     * give the server's public key, a fresh double-length triple-DES session key is wrapped under
     * it (SessionKeyWrapper), and the PIN block the server seals with that key is read back with
     * CryptoUtil.decryptPin, labelled with the VPP pin id. The key work runs on the computation
     * scheduler.
     */
    fun getPin(panId: String): Single<String> =
        api.getVppPin(pinConfig, panId).flatMap { credentials ->
            val sessionKey = newSessionKey()
            Single.fromCallable(SessionKeyWrapper(sessionKey, credentials.getPublicKey(), this, panId))
                .subscribeOn(Schedulers.computation())
                .flatMap { wrappedKey -> api.submitNetsPin(pinConfig, credentials.getVppPin(), wrappedKey) }
                .map { encrypted ->
                    encrypted.perform()
                    CryptoUtil.decryptPin(sessionKey, encrypted.encryptedPin.orEmpty(), credentials.getVppPin())
                }
        }

    /** A random 16-byte (two-key) triple-DES key, the length CryptoUtil's PIN helpers take. */
    private fun newSessionKey(): SecretKey =
        KeyGenerator.getInstance("DESede").apply { init(112) }.generateKey()
}
