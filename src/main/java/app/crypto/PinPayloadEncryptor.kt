/*
 * Builds a card-PIN payload carrying expiry and CVV. The fields are prefixed with 8 random bytes
 * and encrypted under the session key. The first 16 bytes of that key are RSA-encrypted with
 * PKCS#1 v1.5 padding under the card's public key. Header, MAC, encrypted key and encrypted fields
 * are then concatenated and Base64-encoded.
 */
package app.crypto

import android.util.Base64
import app.card.display.CryptoUtil
import app.card2.CardPinInputData
import app.card2.CardPinPublicKey
import java.security.KeyFactory
import java.security.SecureRandom
import java.security.spec.X509EncodedKeySpec
import java.util.concurrent.Callable
import javax.crypto.Cipher
import javax.crypto.SecretKey

internal class PinPayloadEncryptor(
        private val cardPinPublicKey: CardPinPublicKey,
        private val sessionKey: SecretKey,
        private val expiry: String,
        private val cvv: String) : Callable<CardPinInputData> {

    override fun call(): CardPinInputData {
        val fields = mutableListOf(CryptoUtil.fieldBytes(3, expiry), CryptoUtil.fieldBytes(4, cvv))
        val header = CryptoUtil.formatKeyLabel(".PON.004.I.", cardPinPublicKey.keyId)
        val mac = CryptoUtil.computeMac(sessionKey, header)
        // Only the first 16 bytes are copied, so the session key must be at least that long or
        // copyInto throws; a 32-byte key would send just its first half.
        val aesKeyBytes = ByteArray(16).also { sessionKey.encoded.copyInto(it, 0, 0, 16) }
        val encryptedSessionKey = Base64.decode(cardPinPublicKey.rsaPublicKey, Base64.DEFAULT).let { publicKeyBytes ->
            val keySpec = X509EncodedKeySpec(publicKeyBytes)
            val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
            cipher.init(Cipher.ENCRYPT_MODE, KeyFactory.getInstance("RSA").generatePublic(keySpec))
            cipher.doFinal(aesKeyBytes)
        }
        // Random 8-byte block placed in front of the card fields
        val random = ByteArray(8).also { SecureRandom().nextBytes(it) }
        // Inserting at index 0 gives the order random block, expiry (field 3), CVV (field 4).
        fields.add(0, random)
        // Joins the three arrays into one contiguous array through boxed arrays, for example 8
        // random bytes followed by the expiry and CVV field bytes.
        val concatenated = fields.map { it.toTypedArray() }.toTypedArray().flatten().toByteArray()
        val encryptedPayload = CryptoUtil.encryptWithKey(concatenated, sessionKey)
        // The receiver has to split this at the MAC and RSA block lengths, so the order must not
        // change.
        val fullPayload = header.toByteArray(Charsets.UTF_8) + mac + encryptedSessionKey + encryptedPayload
        return CardPinInputData(CryptoUtil.encodeToString(fullPayload))
    }
}
