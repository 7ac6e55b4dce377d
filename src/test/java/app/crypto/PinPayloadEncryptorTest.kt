package app.crypto

import android.util.Base64
import app.card.display.CryptoUtil
import app.card2.CardPinPublicKey
import com.google.gson.Gson
import com.google.gson.JsonParser
import java.security.KeyPairGenerator
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The card's expiry and CVV go to the bank under a session key that only the bank's RSA key unwraps. */
@RunWith(RobolectricTestRunner::class)
class PinPayloadEncryptorTest {

    @Test
    fun bankReadsExpiryAndCvv() {
        val bank = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.genKeyPair()
        val sessionKey = SecretKeySpec(ByteArray(16) { (it * 7 + 1).toByte() }, "DESede")
        val publicKey = CardPinPublicKey(Base64.encodeToString(bank.public.encoded, Base64.DEFAULT), "K9")

        val sent = JsonParser.parseString(Gson().toJson(PinPayloadEncryptor(publicKey, sessionKey, "0528", "123").call()))
            .asJsonObject["block"].asString
        val payload = sent.chunked(2).map { it.toInt(16).toByte() }.toByteArray()

        val header = ".PON.004.I.K9".toByteArray()
        assertArrayEquals(header, payload.copyOfRange(0, header.size))
        assertArrayEquals(CryptoUtil.computeMac(sessionKey, ".PON.004.I.K9"), payload.copyOfRange(header.size, header.size + 8))
        val wrapped = payload.copyOfRange(header.size + 8, header.size + 8 + 256)
        val rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding").apply { init(Cipher.DECRYPT_MODE, bank.private) }
        assertArrayEquals(sessionKey.encoded, rsa.doFinal(wrapped))

        val des = Cipher.getInstance("DESede/ECB/NoPadding")
        des.init(Cipher.DECRYPT_MODE, SecretKeySpec(sessionKey.encoded + sessionKey.encoded.copyOf(8), "DESede"))
        val fields = CryptoUtil.toHex(des.doFinal(payload.copyOfRange(header.size + 8 + 256, payload.size)))
        assertEquals("340528FFFFFFFFFF" + "43123FFFFFFFFFFF", fields.substring(16))
    }
}
