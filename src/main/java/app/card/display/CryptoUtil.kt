package app.card.display

import java.security.GeneralSecurityException
import java.util.Locale
import javax.crypto.Cipher
import javax.crypto.SecretKey
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * The PIN-over-network (PON) helpers of the card PIN screens. A payload starts with a key label
 * (".PON.004.I." or ".PON.004.O." followed by the key id), then an 8-byte MAC of that label made
 * with the triple-DES session key, then the encrypted blocks; everything travels as hex. A field
 * block holds a tag nibble, a length nibble, the digits and F padding, as the PIN block the
 * server sends back (0x14 and four digits).
 */
object CryptoUtil {

    private const val BLOCK = 8

    /** The key label: the format prefix followed by the key id. */
    @JvmStatic
    fun formatKeyLabel(prefix: String, keyId: String): String = prefix + keyId

    /** The same label as [formatKeyLabel]. */
    @JvmStatic
    fun join(prefix: String, keyId: String): String = formatKeyLabel(prefix, keyId)

    /**
     * One 8-byte field block: [tag] and the digit count as two nibbles, the digits, then F
     * nibbles up to 16. More than 14 digits do not fit and throw.
     */
    @JvmStatic
    fun fieldBytes(tag: Int, value: String): ByteArray {
        require(tag in 0..15) { "Tag must fit in a nibble" }
        require(value.length <= 2 * BLOCK - 2 && value.all { it in '0'..'9' }) { "Field must be up to 14 digits" }
        val hex = StringBuilder(2 * BLOCK)
            .append(Integer.toHexString(tag))
            .append(Integer.toHexString(value.length))
            .append(value)
        while (hex.length < 2 * BLOCK) hex.append('F')
        return fromHex(hex.toString())
    }

    /**
     * The 8-byte CBC-MAC of the UTF-8 [text] under the triple-DES [key]: zero IV, the text
     * zero-padded to whole blocks, and the last cipher block as the MAC.
     */
    @JvmStatic
    @Throws(GeneralSecurityException::class)
    fun computeMac(key: SecretKey, text: String): ByteArray {
        val data = text.toByteArray(Charsets.UTF_8)
        val padded = data.copyOf((data.size + BLOCK - 1) / BLOCK * BLOCK)
        val cipher = Cipher.getInstance("DESede/CBC/NoPadding")
        cipher.init(Cipher.ENCRYPT_MODE, tripleDesKey(key), IvParameterSpec(ByteArray(BLOCK)))
        val out = cipher.doFinal(padded)
        return out.copyOfRange(out.size - BLOCK, out.size)
    }

    /** The same MAC as [computeMac]. */
    @JvmStatic
    @Throws(GeneralSecurityException::class)
    fun mac(key: SecretKey, text: String): ByteArray = computeMac(key, text)

    /** Encrypts whole 8-byte blocks with the triple-DES [key], block by block (ECB). */
    @JvmStatic
    @Throws(GeneralSecurityException::class)
    fun encryptWithKey(data: ByteArray, key: SecretKey): ByteArray {
        val cipher = Cipher.getInstance("DESede/ECB/NoPadding")
        cipher.init(Cipher.ENCRYPT_MODE, tripleDesKey(key))
        return cipher.doFinal(data)
    }

    /** The payload as it is sent: upper-case hex. */
    @JvmStatic
    fun encodeToString(data: ByteArray): String = toHex(data)

    /** The arrays one after the other. */
    @JvmStatic
    fun concatBytes(parts: Array<ByteArray>): ByteArray {
        val out = ByteArray(parts.sumOf { it.size })
        var offset = 0
        for (part in parts) {
            part.copyInto(out, offset)
            offset += part.size
        }
        return out
    }

    /** Two upper-case hex digits per byte. */
    @JvmStatic
    fun toHex(data: ByteArray): String {
        val sb = StringBuilder(data.size * 2)
        for (b in data) sb.append(String.format(Locale.ROOT, "%02X", b.toInt() and 0xFF))
        return sb.toString()
    }

    /**
     * Reads the PIN from the server's answer: the ".PON.004.O." label of [keyId] with its MAC
     * (checked against [key]), then one encrypted PIN block, all in hex. The block must decrypt
     * to a 0x14 block (four digits), whose digits are returned.
     */
    @JvmStatic
    @Throws(GeneralSecurityException::class)
    fun decryptPin(key: SecretKey, encryptedPin: String, keyId: String): String {
        val response = encryptedPin.lowercase(Locale.ROOT)
        val header = join(".PON.004.O.", keyId)
        val expected = toHex(header.toByteArray(Charsets.UTF_8) + mac(key, header)).lowercase(Locale.ROOT)
        if (response.length != expected.length + 2 * BLOCK) {
            throw IllegalArgumentException(
                "EncryptedResponse is not of expected length. Expected length: " +
                    (expected.length + 2 * BLOCK) + ", Actual length: " + response.length
            )
        }
        if (!response.startsWith(expected)) {
            throw IllegalArgumentException("Unexpected Header, MAC value calculated :\n $expected\n $response")
        }
        val cipher = Cipher.getInstance("DESede/ECB/NoPadding")
        cipher.init(Cipher.DECRYPT_MODE, tripleDesKey(key))
        val decrypted = toHex(cipher.doFinal(fromHex(response.substring(response.length - 2 * BLOCK))))
        if (!decrypted.startsWith("14")) {
            throw GeneralSecurityException("The decrypted response does not contain the expected data")
        }
        return decrypted.substring(2, 6)
    }

    private fun fromHex(hex: String): ByteArray {
        require(hex.length % 2 == 0) { "Length must be even" }
        return ByteArray(hex.length / 2) { i ->
            ((Character.digit(hex[2 * i], 16) shl 4) + Character.digit(hex[2 * i + 1], 16)).toByte()
        }
    }

    /** A double-length (16-byte) key as the three-key form K1 K2 K1, which every provider takes. */
    private fun tripleDesKey(key: SecretKey): SecretKey {
        val encoded = key.encoded
        return if (encoded != null && encoded.size == 2 * BLOCK) {
            SecretKeySpec(encoded + encoded.copyOfRange(0, BLOCK), "DESede")
        } else {
            key
        }
    }
}
