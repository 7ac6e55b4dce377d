/*
 * Builds an encrypted card-PIN payload. It authenticates a key-labelled header with AES-GCM, wraps
 * the AES key with the card's RSA public key using OAEP with SHA-256, and Base64-encodes header,
 * tag, wrapped key and IV joined in that order. Being a Callable, none of this runs until call is
 * invoked.
 */
package app.crypto

import android.util.Base64
import app.card.display.CryptoUtil
import app.card2.CardPinInputData
import app.card2.CardPinPublicKey
import java.security.KeyFactory
import java.security.SecureRandom
import java.security.spec.MGF1ParameterSpec
import java.security.spec.X509EncodedKeySpec
import java.util.concurrent.Callable
import javax.crypto.Cipher
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.OAEPParameterSpec
import javax.crypto.spec.PSource

internal class AesGcmPayloadEncryptor(
        private val cardPinPublicKey: CardPinPublicKey,
        private val aesKey: SecretKey) : Callable<CardPinInputData> {

    override fun call(): CardPinInputData {
        val header = CryptoUtil.formatKeyLabel(".PON.006.I.", cardPinPublicKey.keyId)
        // A fresh random 96-bit IV is drawn on each call, because GCM must never reuse an IV under
        // the same key.
        val iv = ByteArray(12).also { SecureRandom().nextBytes(it) }

        val headerBytes = header.toByteArray(Charsets.UTF_8)
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.ENCRYPT_MODE, aesKey, GCMParameterSpec(128, iv))
        // The header goes in as additional authenticated data, so the tag binds it even though it
        // travels in clear at the front of the payload.
        cipher.updateAAD(headerBytes)
        val encrypted = cipher.doFinal("".toByteArray(Charsets.UTF_8))
        // The last 16 bytes of the GCM output are the authentication tag
        val tag = encrypted.copyOfRange(encrypted.size - 16, encrypted.size)
        // Decodes the Base64 X.509 key and uses SHA-256 for both the OAEP digest and MGF1, so the
        // receiver must unwrap with the same parameters.
        val wrappedKey = Base64.decode(cardPinPublicKey.rsaPublicKey, Base64.DEFAULT).let { publicKeyBytes ->
            val keySpec = X509EncodedKeySpec(publicKeyBytes)
            val wrapCipher = Cipher.getInstance("RSA/ECB/OAEPPadding")
            wrapCipher.init(
                    Cipher.WRAP_MODE,
                    KeyFactory.getInstance("RSA").generatePublic(keySpec),
                    OAEPParameterSpec("SHA-256", "MGF1", MGF1ParameterSpec("SHA-256"), PSource.PSpecified.DEFAULT)
            )
            wrapCipher.wrap(aesKey)
        }
        // Field order is fixed: header, 16-byte tag, wrapped key, 12-byte IV. With a 2048-bit RSA
        // key, for example, the wrapped key is 256 bytes.
        val fullPayload = CryptoUtil.concatBytes(arrayOf(headerBytes, tag, wrappedKey, iv))
        return CardPinInputData(CryptoUtil.encodeToString(fullPayload))
    }
}
