package security.jwt

import android.util.Base64
import app.auth.jwt.JwtToken
import io.reactivex.rxjava3.functions.Action
import java.math.BigInteger
import java.security.KeyFactory
import java.security.interfaces.RSAPublicKey
import java.security.spec.RSAPublicKeySpec

/**
 * Checks [token]'s RS256 signature against the token service's key named by the token's kid and
 * leaves the outcome in [algorithm]'s valid flag. A missing key or any failure leaves it false.
 */
class JwtSignatureCheck(private val algorithm: JwtAlgorithm, private val token: JwtToken) : Action {
    override fun run() {
        algorithm.valid = false
        val kid = token.header["kid"] ?: return
        algorithm.valid = try {
            val key = algorithm.tokenService.getKey(kid).blockingGet()
            val spec = RSAPublicKeySpec(unsigned(key.modulus), unsigned(key.exponent))
            val publicKey = KeyFactory.getInstance("RSA").generatePublic(spec) as RSAPublicKey
            val (header, payload, signature) = token.parts
            JwtVerifier.verifySignature(publicKey, header, payload, signature)
        } catch (e: Exception) {
            false
        }
    }

    /** A JWK member (n or e) as a positive number: plain base64, as the program's own key reader (app.dispatch.CallbackHandler kind 1) decodes it. */
    private fun unsigned(value: String): BigInteger =
        BigInteger(1, Base64.decode(value, Base64.DEFAULT))
}
