package app.crypto

import app.card.display.Base64Codec
import app.card.display.CryptoUtil
import app.card2.CardPinPublicKey
import app.card2.PinCryptoData
import app.card2.PinKeyExchangeRequest
import app.card2.VppPinCredentials
import app.common.features.FeatureFlags
import app.common.features.ServiceType
import app.rx.operators2.MaybeMap
import app.rx.operators2.MaybeObserveOn
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import java.security.KeyFactory
import java.security.MessageDigest
import java.security.PrivateKey
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher
import javax.crypto.KeyAgreement
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec
import nb.common.config.AppVariant

/**
 * The card-PIN endpoints together with what a PIN request needs: [pinConfig] is the path prefix
 * of the card service, which every [CardPinApi] call takes first, and [variant] decides how the
 * session key is wrapped (see SessionKeyWrapper). It is the PIN screens' [CryptoProvider]
 * (app.bootstrap.ServiceDefinitions kind 4 builds it under that type).
 */
class CardPinService internal constructor(
    internal val api: CardPinApi,
    val features: FeatureFlags,
    val variant: AppVariant,
) : CryptoProvider {
    val pinConfig: String = ServiceType.keyOf(ServiceType.CARDS)

    /**
     * The PIN of the card with PAN id [panId], over the NETS key exchange: the VPP credentials
     * give the server's public key, a fresh double-length triple-DES session key is wrapped under
     * it (SessionKeyWrapper), and the PIN block the server seals with that key is read back with
     * CryptoUtil.decryptPin, labelled with the VPP pin id. The key work runs on the computation
     * scheduler.
     */
    fun getPin(panId: String): Single<String> =
        api.getVppPin(pinConfig, panId).flatMap { credentials -> vppPin(credentials, panId) }

    /** The NETS step after the VPP credentials of [panId]: the session key wrapped, the PIN read back (see [getPin]). */
    override fun createCipher(params: VppPinCredentials, algorithm: String): Single<*> = vppPin(params, algorithm)

    private fun vppPin(params: VppPinCredentials, algorithm: String): Single<String> {
        val sessionKey = newSessionKey()
        return Single.fromCallable(SessionKeyWrapper(sessionKey, params.getPublicKey(), this, algorithm))
            .subscribeOn(Schedulers.computation())
            .flatMap { wrappedKey -> api.submitNetsPin(pinConfig, params.getVppPin(), wrappedKey) }
            .map { encrypted ->
                encrypted.perform()
                CryptoUtil.decryptPin(sessionKey, encrypted.encryptedPin.orEmpty(), params.getVppPin())
            }
    }

    /** The VPP credentials (pin id and the server's public key) of the card with PAN id [role]. */
    override fun createAgreement(role: String): MaybeMap<*, *> =
        MaybeMap<VppPinCredentials, VppPinCredentials>(api.getVppPin(pinConfig, role).subscribeOn(Schedulers.io()).toMaybe()) { credentials -> credentials.perform(); credentials }

    /** The PIN of the card with PAN id [spec] over the NETS key exchange ([getPin]). */
    override fun createMac(spec: String): Single<*> = getPin(spec)

    /** The TietoEvry PIN public key of the card [type], delivered on the main thread. */
    override fun getKeyFactory(type: String): MaybeObserveOn<*> =
        MaybeObserveOn<CardPinPublicKey>(api.getTietoevryPublicKey(pinConfig, type).subscribeOn(Schedulers.io()), AndroidSchedulers.mainThread())

    /** The card's EVRY PIN public key, under which the CVV flow seals its request. */
    override fun fetchPublicKey(cardId: String): Single<CardPinPublicKey> =
        api.getEvryPublicKey(pinConfig, cardId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    /**
     * The EVRY PIN of [cardId]: the expiry (yyMM) and CVV sealed under a fresh session key wrapped for [publicKey]
     * (PinPayloadEncryptor), sent through CompositeHandler, the answer read with that key.
     */
    override fun fetchCardDetails(cardId: String, expiryDate: String, newPin: String, publicKey: CardPinPublicKey): Single<String> {
        val sessionKey = newSessionKey()
        val submit = app.adapter.CompositeHandler(this, cardId)
        return Single.fromCallable(PinPayloadEncryptor(publicKey, sessionKey, expiryDate, newPin))
            .subscribeOn(Schedulers.computation())
            .flatMap { data -> submit.apply(data) as Single<app.card2.EncryptedPin> }
            .map { encrypted ->
                encrypted.perform()
                CryptoUtil.decryptPin(sessionKey, encrypted.encryptedPin.orEmpty(), publicKey.keyId)
            }
    }

    /** [fetchCardDetails] under the interface's other name. */
    override fun deriveKey(algorithm: String, salt: String, algorithm2: String, key: CardPinPublicKey): Single<*> =
        fetchCardDetails(algorithm, salt, algorithm2, key)

    /** The EVRY PIN of the card [algorithm] with an AES session key wrapped for [key] (AesGcmPayloadEncryptor). */
    override fun createKeyPairGenerator(algorithm: String, key: CardPinPublicKey): Single<*> {
        val aesKey = KeyGenerator.getInstance("AES").apply { init(128) }.generateKey()
        return Single.fromCallable(AesGcmPayloadEncryptor(key, aesKey))
            .subscribeOn(Schedulers.computation())
            .flatMap { data -> api.submitEvryPin(pinConfig, algorithm, data) }
            .map { encrypted -> encrypted.perform(); openPin(aesKey, encrypted.encryptedPin.orEmpty()) }
    }

    /**
     * The TietoEvry PIN of the card [name]: [secretKey] wrapped for [key] (AesGcmPayloadEncryptor); [algorithm] is
     * the signing order and [provider] its authorisation code, both null on the first, unsigned attempt.
     */
    override fun wrapSecretKey(name: String, key: CardPinPublicKey, secretKey: SecretKey, algorithm: String?, provider: String?): MaybeMap<*, *> =
        MaybeMap<app.card2.EncryptedPin, String>(
            Single.fromCallable(AesGcmPayloadEncryptor(key, secretKey))
                .subscribeOn(Schedulers.computation())
                .flatMap { data -> api.submitTietoevryPin(pinConfig, name, data, provider, algorithm) }
                .toMaybe(),
        ) { encrypted -> encrypted.perform(); openPin(secretKey, encrypted.encryptedPin.orEmpty()) }

    /**
     * The NETS PIN of the card with PAN id [name] over an EC key exchange: the client's public key [iv] and random
     * [input] go to the bank, whose key and random come back with the PIN; the PIN key is SHA-256 of the ECDH secret
     * of [key] and the bank's key, then both randoms. [algorithm] is the signing order and [provider] its
     * authorisation code, both null on the first, unsigned attempt.
     */
    override fun wrapKey(name: String, key: PrivateKey, iv: ByteArray, input: ByteArray, algorithm: String?, provider: String?): MaybeMap<*, *> =
        MaybeMap<PinCryptoData, String>(
            api.submitNetsPinWithAuth(pinConfig, PinKeyExchangeRequest(name, Base64Codec.encode(iv), Base64Codec.encode(input)), provider, algorithm)
                .subscribeOn(Schedulers.io())
                .toMaybe(),
        ) { data ->
            data.perform()
            val serverKey = KeyFactory.getInstance("EC").generatePublic(X509EncodedKeySpec(Base64Codec.decode(data.serverEcckey)))
            val shared = KeyAgreement.getInstance("ECDH").apply { init(key); doPhase(serverKey, true) }.generateSecret()
            val pinKey = SecretKeySpec(MessageDigest.getInstance("SHA-256").digest(shared + input + Base64Codec.decode(data.serverRandom)), "AES")
            openPin(pinKey, data.encryptedPin.orEmpty())
        }

    /** A PIN the bank sealed with AES-GCM under [key]: Base64 of the 12-byte IV, then the sealed digits. */
    private fun openPin(key: SecretKey, encryptedPin: String): String {
        val sealed = Base64Codec.decode(encryptedPin)
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.DECRYPT_MODE, key, GCMParameterSpec(128, sealed, 0, 12))
        return String(cipher.doFinal(sealed, 12, sealed.size - 12), Charsets.UTF_8)
    }

    /** A random 16-byte (two-key) triple-DES key, the length CryptoUtil's PIN helpers take. */
    private fun newSessionKey(): SecretKey =
        KeyGenerator.getInstance("DESede").apply { init(112) }.generateKey()
}
