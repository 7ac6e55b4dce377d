package app.mappers

import app.api.service.TokenRepository
import auth.trustedapps.model.Nonce
import io.reactivex.rxjava3.functions.Function
import java.security.KeyPair

/**
 * A mapping shared by several callers; [kind] picks the one that runs on [target]. Kind 7
 * (TokenRepository.getEnrolments): the device key pair and the server's nonce, paired, become the
 * token request signed with that key, without a code challenge.
 */
class IndexedFunction(val kind: Int, val target: Any) : Function<Any, Any> {

    @Suppress("UNCHECKED_CAST")
    override fun apply(value: Any): Any = when (kind) {
        7 -> {
            val (keyPair, nonce) = value as Pair<KeyPair, Nonce>
            (target as TokenRepository).authUtils.signNonce(nonce, keyPair, null)
        }
        else -> throw IllegalArgumentException("No mapping of kind $kind")
    }
}
