/*
 * Wraps a session key with an RSA public key given as Base64 X.509 and returns it Base64-encoded
 * in an EncryptionKey. The padding depends on the service variant and the product: OAEP with
 * SHA-256 applies only when the variant type is 3 and the product code is a TietoEvry card. Every
 * other case uses PKCS#1 v1.5.
 */
package app.crypto

import app.card.CardRules
import app.card.display.Base64Codec
import app.card2.EncryptionKey
import java.security.KeyFactory
import java.security.spec.MGF1ParameterSpec
import java.security.spec.X509EncodedKeySpec
import java.util.concurrent.Callable
import javax.crypto.Cipher
import javax.crypto.SecretKey
import javax.crypto.spec.OAEPParameterSpec
import javax.crypto.spec.PSource

internal class SessionKeyWrapper(
        private val sessionKey: SecretKey,
        private val publicKey: String,
        private val config: CardPinService,
        private val productCode: String) : Callable<EncryptionKey> {

    override fun call(): EncryptionKey {
        val variantType = config.variant.getVariantType()
        val publicKeyBytes = Base64Codec.decode(publicKey)
        // Both conditions must hold; for example, variant type 3 with a non-TietoEvry product code
        // still takes the PKCS#1 branch.
        val cipher = if (variantType == 3 && CardRules.isTietoEvryCard(productCode)) {
            Cipher.getInstance("RSA/ECB/OAEPPadding").apply {
                val spec = OAEPParameterSpec(
                        "SHA-256", "MGF1", MGF1ParameterSpec("SHA-256"), PSource.PSpecified.DEFAULT)
                val keySpec = X509EncodedKeySpec(publicKeyBytes)
                init(Cipher.WRAP_MODE, KeyFactory.getInstance("RSA").generatePublic(keySpec), spec)
            }
        } else {
            Cipher.getInstance("RSA/ECB/PKCS1Padding").apply {
                val keySpec = X509EncodedKeySpec(publicKeyBytes)
                init(Cipher.WRAP_MODE, KeyFactory.getInstance("RSA").generatePublic(keySpec))
            }
        }
        return EncryptionKey(Base64Codec.encode(cipher.wrap(sessionKey)))
    }
}
