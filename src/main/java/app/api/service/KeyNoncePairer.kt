/*
 * Zip combiner that packs a key pair and a nonce into one Pair for a single downstream mapper.
 */
package app.api.service

import auth.trustedapps.model.Nonce
import io.reactivex.rxjava3.functions.BiFunction
import java.security.KeyPair

object KeyNoncePairer : BiFunction<KeyPair, Nonce, Pair<KeyPair, Nonce>> {
    override fun apply(keyPair: KeyPair, nonce: Nonce): Pair<KeyPair, Nonce> {
        return keyPair to nonce
    }
}
