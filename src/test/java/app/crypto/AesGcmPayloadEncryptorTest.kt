package app.crypto

import android.util.Base64
import app.card2.CardPinPublicKey
import com.google.gson.Gson
import com.google.gson.JsonParser
import java.security.KeyPairGenerator
import java.security.spec.MGF1ParameterSpec
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.OAEPParameterSpec
import javax.crypto.spec.PSource
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The card PIN payload carries the key label, a GCM tag over it, the AES key wrapped for the bank's RSA
 * key and the IV, so that the bank can unwrap the key and check the tag.
 */
@RunWith(RobolectricTestRunner::class)
class AesGcmPayloadEncryptorTest {

    @Test
    fun bankCanUnwrapTheKeyAndCheckTheTag() {
        val bank = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.genKeyPair()
        val aesKey = KeyGenerator.getInstance("AES").apply { init(256) }.generateKey()
        val publicKey = CardPinPublicKey(Base64.encodeToString(bank.public.encoded, Base64.DEFAULT), "K7")

        val sent = JsonParser.parseString(Gson().toJson(AesGcmPayloadEncryptor(publicKey, aesKey).call()))
            .asJsonObject["block"].asString
        val payload = sent.chunked(2).map { it.toInt(16).toByte() }.toByteArray()

        val header = ".PON.006.I.K7".toByteArray()
        assertArrayEquals(header, payload.copyOfRange(0, header.size))
        val tag = payload.copyOfRange(header.size, header.size + 16)
        val wrapped = payload.copyOfRange(header.size + 16, payload.size - 12)
        val iv = payload.copyOfRange(payload.size - 12, payload.size)

        val unwrap = Cipher.getInstance("RSA/ECB/OAEPPadding")
        unwrap.init(Cipher.UNWRAP_MODE, bank.private,
            OAEPParameterSpec("SHA-256", "MGF1", MGF1ParameterSpec("SHA-256"), PSource.PSpecified.DEFAULT))
        val key = unwrap.unwrap(wrapped, "AES", Cipher.SECRET_KEY)
        assertArrayEquals(aesKey.encoded, key.encoded)

        val check = Cipher.getInstance("AES/GCM/NoPadding")
        check.init(Cipher.DECRYPT_MODE, key, GCMParameterSpec(128, iv))
        check.updateAAD(header)
        check.doFinal(tag)

        val again = JsonParser.parseString(Gson().toJson(AesGcmPayloadEncryptor(publicKey, aesKey).call()))
            .asJsonObject["block"].asString
        assertFalse(sent.takeLast(24) == again.takeLast(24))
    }
}
