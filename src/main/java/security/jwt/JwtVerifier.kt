/*
 * Checks RS256 signatures of JSON Web Tokens: the static verifySignature rebuilds the signed
 * header.payload bytes and verifies them with an RSA public key. An instance holds a DataSource
 * and a mutable valid flag that starts false.
 */
package security.jwt

import android.util.Base64
import auth.DataSource
import java.nio.charset.StandardCharsets
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.security.Signature
import java.security.SignatureException
import java.security.interfaces.RSAPublicKey

class JwtVerifier(val tokenService: DataSource) {
    var valid = false

    companion object {

        // Verifies a SHA256withRSA signature over "header.payload".
        @JvmStatic
        @Throws(NoSuchAlgorithmException::class, InvalidKeyException::class, SignatureException::class)
        fun verifySignature(publicKey: RSAPublicKey, header: String, payload: String, signature: String): Boolean {
            // header and payload must be the base64url segments exactly as they appear in the
            // token; "abc" and "xyz" give the bytes of "abc.xyz".
            val data = header.toByteArray(StandardCharsets.UTF_8) +
                    '.'.toByte() +
                    payload.toByteArray(StandardCharsets.UTF_8)
            val signatureBytes = Base64.decode(signature, Base64.URL_SAFE or Base64.NO_WRAP)
                ?: throw SignatureException()
            // A mismatch returns false, while algorithm, key or signature-format problems surface
            // as the declared exceptions.
            val signature = Signature.getInstance("SHA256withRSA")
            signature.initVerify(publicKey)
            signature.update(data)
            return signature.verify(signatureBytes)
        }
    }
}
