/*
 * Adapter that works either as an RxJava consumer, storing a consent item on a presenter, or as a
 * mapping function chosen by mode. Mode 0 forwards a token request to a TokenRepository, and any
 * other mode decrypts a PIN block. The owner and key fields are cast to whatever the chosen path
 * needs, so the caller must pair them to match.
 */
package app.api.service

import app.card.display.Base64Codec
import app.card2.EncryptedPin
import app.consent10.ConsentPresenter
import auth.trustedapps.model.TokenRequest
import consent3.ConsentItem
import io.reactivex.functions.Consumer
import io.reactivex.rxjava3.functions.Function
import java.io.Serializable
import java.security.InvalidParameterException
import javax.crypto.Cipher
import javax.crypto.SecretKey

/**
 * key must be a String on the consent and token paths and a SecretKey on the decrypt path; a
 * mismatch throws ClassCastException when it is first used.
 */
class DelegatingCallback(private val owner: Any, private val key: Serializable, private val mode: Int) : Function<Any, Any>, Consumer<Any> {

    constructor(key: String, owner: ConsentPresenter) : this(owner, key, 2)

    override fun accept(item: Any) {
        val consentInfo = item as ConsentItem
        // Keys other than the three below are ignored, and the presenter is left unchanged.
        when (key as String) {
            "crash-analytics" -> (owner as ConsentPresenter).storedConsent = consentInfo
            "external-marketing" -> (owner as ConsentPresenter).promptConsent = consentInfo
            "usage-analytics" -> (owner as ConsentPresenter).buttonConsent = consentInfo
        }
    }

    override fun apply(data: Any): Any {
        return when (mode) {
            0 -> (owner as TokenRepository).requestToken(key as String, data as TokenRequest)
            else -> {
                // Decrypts the 8-byte PIN block and reads the four PIN digits from its second and third bytes
                val d2 = (data as EncryptedPin).encryptedPin
                val dd = Base64Codec.decode(d2)
                val cipher = Cipher.getInstance("DESede/ECB/NoPadding")
                cipher.init(2, (key as SecretKey))
                val dec = cipher.doFinal(dd)
                // A null result, any length other than 8, or any other first byte rejects the
                // block.
                if (dec == null || dec.size != 8 || dec[0].toInt() != 0x14) {
                    throw InvalidParameterException()
                }
                // Each byte holds two digits, high nibble first; the mask removes sign extension,
                // e.g. 0x9A becomes -102, shr 4 gives -7, and and 0xF leaves 9.
                Base64Codec.toDigit(((dec[1].toInt() shr 4) and 0xF).toByte()) + Base64Codec.toDigit((dec[1].toInt() and 0xF).toByte()) + Base64Codec.toDigit(((dec[2].toInt() shr 4) and 0xF).toByte()) + Base64Codec.toDigit((dec[2].toInt() and 0xF).toByte())
            }
        }
    }
}
