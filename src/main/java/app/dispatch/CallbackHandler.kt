/*
 * Holds callbacks that act on a target and an optional payload. In accept, kind 1 checks a JWT
 * signature against an RSA key built from a JWK, kind 2 publishes meeting topics with one marked,
 * and other kinds open a chat link carrying a subject token. apply ignores kind: it checks the
 * header and length of a card PIN response and decrypts its last block with target as the key. The
 * two single-purpose constructors set kind to 4 or 6.
 */
package app.dispatch

import android.util.Base64
import app.auth.jwks.JwkKey
import app.auth.jwt.JwtToken
import app.card.display.Base64Codec
import app.card.display.CryptoUtil
import app.card2.CardPinPublicKey
import app.card2.EncryptedPin
import app.chat.meeting.TextChatPresenter
import app.meeting.booking2.MeetingListPresenter
import app.prebooking.PreBookedMeetingTopic
import app.text.StringCase
import app.tokenexchange.TokenHolder
import app.text.Strings
import app.config2.NetworkOptions
import func.throwing.ThrowingConsumer
import func.throwing.ThrowingFunction
import java.math.BigInteger
import java.security.GeneralSecurityException
import java.security.KeyFactory
import java.security.PublicKey
import java.security.interfaces.RSAPublicKey
import java.security.spec.RSAPublicKeySpec
import java.util.Locale
import javax.crypto.Cipher
import javax.crypto.SecretKey
import telrarix.TopicSelection
import nb.features.textchat.model.ChatResponseOption
import savings.ToggleHandler
import security.jwt.JwtVerifier

class CallbackHandler : ThrowingConsumer<Any?>, ThrowingFunction<EncryptedPin, String> {
   // Selects which of the merged behaviours this instance performs.
   @JvmField
   val kind: Int
   /**
    * Object the chosen callback acts on. payload carries the second input a branch needs: the
    * verifier, the current topic, the response option or the card public key.
    */
   @JvmField
   val target: Any?
   @JvmField
   var payload: Any? = null

   constructor(kind: Int, target: Any?, payload: Any?) {
      this.kind = kind
      this.target = target
      this.payload = payload
   }

   /**
    * Keeps the options as target with kind 4; payload stays null.
    */
   constructor(config: NetworkOptions) {
      this.kind = 4
      this.target = config
   }

   /**
    * When name is non-null it becomes target and fallback goes into payload. Otherwise fallback
    * becomes target and payload stays null.
    */
   constructor(name: String?, fallback: String?) {
      this.kind = 6
      if (name != null) {
         this.target = name
         this.payload = fallback
      } else {
         this.target = fallback
      }
   }

   override fun accept(input: Any?) {
      when (this.kind) {
         1 -> {
            val jwk = input as JwkKey
            val token = this.target as JwtToken
            val exponent = jwk.exponent
            val modulus = jwk.modulus
            try {
               // Base64 flag 0 is the default alphabet. BigInteger(1, …) reads the modulus as
               // unsigned, so a leading byte of 0x80 still gives a positive value. The exponent
               // uses the signed constructor; bytes 01 00 01 give 65537.
               val modulusBytes: ByteArray? = if (modulus != null) Base64.decode(modulus, 0) else null
               val modulusValue = BigInteger(1, modulusBytes)
               val exponentBytes: ByteArray? = if (exponent != null) Base64.decode(exponent, 0) else null
               val exponentValue = BigInteger(exponentBytes)
               val spec = RSAPublicKeySpec(modulusValue, exponentValue)
               val publicKey: PublicKey = KeyFactory.getInstance("RSA").generatePublic(spec)
               val rsaKey = publicKey as RSAPublicKey
               val parts: Array<String> = token.parts
               // Verification is attempted only when the first two token parts are non-empty. Any
               // exception, including one from a null modulus or exponent, is caught and leaves
               // verifier.valid unchanged.
               if (parts[0].length > 0 && parts[1].length > 0) {
                  val verifier = this.payload as JwtVerifier
                  verifier.valid = JwtVerifier.verifySignature(rsaKey, parts[0], parts[1], parts[2])
               }
            } catch (e: Exception) {
            }
         }
         2 -> {
            val topics = input as List<PreBookedMeetingTopic>
            val presenter = this.target as MeetingListPresenter
            presenter.meetings = topics
            val view = presenter.view
            // Each topic is flagged when it equals payload. With three topics and payload equal to
            // the second, the flags are false, true, false; a null payload flags none.
            val selections = topics.map { topic ->
               TopicSelection(topic, topic == this.payload as PreBookedMeetingTopic?)
            }
            view.setTopics(selections)
            presenter.view.showProgress(false)
         }
         else -> {
            val token = input as TokenHolder
            val presenter = this.target as TextChatPresenter
            val view = presenter.view
            val option = this.payload as ChatResponseOption
            val url: String? = option.url
            // subjectToken must be non-null, or the !! throws before any URL is built. A null
            // displayName is opened as an empty string.
            val subjectToken: String = token.subjectToken!!
            val link = presenter.urlEnhancer.buildTokenUrl(url, subjectToken, null)
            val displayName = option.displayName
            val additionalData = option.additionalData
            if (additionalData != null) {
               additionalData.elementType
            }

            view.openUrl(link, displayName.orEmpty())
         }
      }
   }

   @Throws(GeneralSecurityException::class)
   override fun apply(pin: EncryptedPin): String {
      val encryptedResponse: String = pin.encryptedPin!!
      val keyId: String = (this.payload as CardPinPublicKey).keyId
      val desKey: SecretKey = this.target as SecretKey
      val locale = Locale.ROOT
      val response: String = StringCase.toLower(locale, "ROOT", encryptedResponse, locale, "toLowerCase(...)")
      val header: String = CryptoUtil.join(".PON.004.O.", keyId)
      val mac: ByteArray = CryptoUtil.mac(desKey, header)
      val headerBytes: ByteArray = header.toByteArray(Charsets.UTF_8)
      val expected: String = CryptoUtil.toHex(headerBytes + mac)
      // The response must be the expected hex prefix plus exactly 16 hex characters, one 8-byte
      // block. If header and MAC together take 28 bytes, expected has 56 characters and the
      // response must have 72.
      if (response.length != expected.length + 16) {
         val message: String = "EncryptedResponse is not of expected length. Expected length: " + (expected.length + 16) + ", Actual length: " + response.length
         throw IllegalArgumentException(message.toString())
      }
      // Both sides are lowercased with Locale.ROOT, so the prefix check ignores the case toHex
      // produces.
      if (!response.startsWith(StringCase.toLower(locale, "ROOT", expected, locale, "toLowerCase(...)"))) {
         val message: String = Strings.concat("Unexpected Header, MAC value calculated :\n ", expected, "\n ", response)
         throw IllegalArgumentException(message.toString())
      }
      val block: String = response.substring(response.length - 16)
      val blockBytes: ByteArray = Base64Codec.hexStringToByteArray(block)
      val cipher: Cipher = Cipher.getInstance("DESede/ECB/NoPadding")
      // Mode 2 is Cipher.DECRYPT_MODE. The 8-byte block matches the DESede block size, which
      // NoPadding requires.
      cipher.init(2, desKey)
      val decrypted: ByteArray = cipher.doFinal(blockBytes)
      val decryptedHex: String = CryptoUtil.toHex(decrypted)
      if (!decryptedHex.startsWith("14")) {
         throw GeneralSecurityException("The decrypted response does not contain the expected data")
      }
      // Returns the four hex characters after the two-character prefix; for example, decrypted hex
      // "141234ffffffffff" gives "1234".
      return decryptedHex.substring(2, 6)
   }
}
