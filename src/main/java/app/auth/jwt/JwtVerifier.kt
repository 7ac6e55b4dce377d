/*
 * Accepts a decoded token only when its header algorithm is RS256, the signature check succeeds,
 * and every entry of the required-claims map passes its rule for that name; otherwise the result
 * is null. The check does not return its outcome. The outcome is read afterwards from the
 * algorithm object's valid flag, so the blocking wait must finish first. Claim values serve either
 * as expected strings or as millisecond tolerances against the server clock. decodeAndVerify also
 * turns a decoding failure into null.
 */
package app.auth.jwt

import app.reactive.Observable
import app.scheduler.Schedulers
import app.session2.ServerClock
import com.auth0.android.jwt.DecodeException
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.temporal.ChronoUnit
import java.util.Collections
import security.jwt.JwtAlgorithm
import security.jwt.JwtSignatureCheck

class JwtVerifier(val algorithm: JwtAlgorithm, requiredClaims: HashMap<String, Any>) {
    val requiredClaims: Map<String, Any> = Collections.unmodifiableMap(requiredClaims)

    fun verify(token: JwtToken): JwtToken? {
        val comparisonInProgress = algorithm
        // The || short-circuits, so a header other than RS256 returns null without starting the
        // signature check.
        return if (
            "RS256" != token.header["alg"] ||
            run {
                // Runs the signature check on the computation scheduler and waits for it to finish
                Observable(JwtSignatureCheck(comparisonInProgress, token))
                    .subscribeOn(Schedulers.computation)
                    .blockingAwait()
                !comparisonInProgress.valid
            }
        ) {
            null
        } else {
            // An empty required-claims map passes here, because all() over no entries is true.
            if (
                requiredClaims.entries
                    .all { (name, value) -> claimMatches(token, name, value) }
            ) {
                token
            } else {
                null
            }
        }
    }

    fun decodeAndVerify(token: String): JwtToken? =
        try {
            verify(JwtToken(token))
        } catch (e: DecodeException) {
            null
        }

    /**
     * Unknown claim names fail, so a required claim outside these cases rejects every token. An
     * expected value of the wrong type throws ClassCastException.
     */
    private fun claimMatches(jwtToken: JwtToken, claimName: String, value: Any?): Boolean =
        when (claimName) {
            "client_id",
            "subtyp",
            "iss",
            "jti",
            "sub",
            "nonce",
            "country" -> value as String == jwtToken.getClaim(claimName).asString()
            "aud" -> (value as String).let { jwtToken.audience?.contains(it) == true }
            "criss",
            "aid",
            "uid" -> !jwtToken.getClaim(claimName).asString().isNullOrEmpty()
            "exp" -> {
                val claim = jwtToken.getClaim(claimName)
                // With value 60000 and a server time of 12:00:00, the expiry must fall after
                // 11:59:00. A missing date gives false.
                val expirationDate =
                    ServerClock.serverTime().minus(value as Long, ChronoUnit.MILLIS)
                claim.asDate()?.time?.let {
                    LocalDateTime.ofInstant(Instant.ofEpochMilli(it), ZoneId.systemDefault())
                }?.isAfter(expirationDate) == true
            }
            "iat",
            "nbf" -> {
                val claim = jwtToken.getClaim(claimName)
                val expirationDate = ServerClock.serverTime().plus(value as Long, ChronoUnit.MILLIS)
                claim.asDate()?.time?.let {
                    LocalDateTime.ofInstant(Instant.ofEpochMilli(it), ZoneId.systemDefault())
                }?.isBefore(expirationDate) == true
            }
            else -> false
        }
}
