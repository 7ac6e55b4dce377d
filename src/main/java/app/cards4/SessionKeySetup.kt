/*
 * Moves the presenter's state to LoadingState, asks cardPinService for a wrapped key, and
 * publishes the returned string as PinState, or as ErrorState when an exception escapes. When the
 * variant's country is 2 or CardRules flags the card, a generated session key is wrapped with the
 * card's public key. Otherwise a fresh secp521r1 key pair and a 32-byte random nonce are wrapped
 * against the card's PAN id. A failed wrap goes to handleSigningError together with an action that
 * repeats the same call with the same key material plus two extra strings.
 */
package app.cards4

import app.card.CardRules
import app.cards4.CardPinViewModel.CardPinState
import app.common.coroutines.CoroutineAwaiter
import app.card.display.Base64Codec
import kotlinx.coroutines.CoroutineScope
import app.card2.CardPinPublicKey
import java.security.InvalidParameterException
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.SecureRandom
import java.security.spec.ECGenParameterSpec
import javax.crypto.SecretKey

class SessionKeySetup(private val presenter: CardPinViewModel) {

    /**
     * Retry for the PAN-id path: it uses the same key pair and nonce as the failed wrapKey, with m
     * and n in place of the nulls.
     */
    class SignPayloadAction(
        private val presenter: CardPinViewModel,
        private val panId: String,
        private val pair: KeyPair,
        private val nonce: ByteArray,
    ) : suspend (String?, String?) -> String {
        override suspend fun invoke(m: String?, n: String?): String =
            CoroutineAwaiter.await(presenter.cardPinService.wrapKey(panId, pair.private, pair.public.encoded, nonce, m, n)) as String
    }

    /**
     * Retry for the session-key path: it repeats wrapSecretKey with the same public key and
     * session key, now passing m and n.
     */
    class SignWithSessionAction(
        private val presenter: CardPinViewModel,
        private val publicKey: CardPinPublicKey,
        private val sessionKey: SecretKey,
    ) : suspend (String?, String?) -> String {
        override suspend fun invoke(m: String?, n: String?): String =
            CoroutineAwaiter.await(presenter.cardPinService.wrapSecretKey(presenter.cardId, publicKey, sessionKey, m, n)) as String
    }

    suspend fun start(scope: CoroutineScope) {
        var read: CardPinState
        var updated: CardPinState
        // Retries until compareAndSet succeeds, so LoadingState replaces whatever value is current
        // even when other writes happen at the same time.
        do {
            read = presenter.state.value
            updated = CardPinState.LoadingState
        } while (!presenter.state.compareAndSet(read, updated))
        try {
            val environment = presenter.variant.country
            // Environment 2 and some cards use a session key instead of an EC key pair bound to the PAN id
            if (environment == 2 || CardRules.isTietoEvryCard(presenter.cardId)) {
                val sessionKey = Base64Codec.generateSessionKey(presenter.variant.country, presenter.cardId)
                val keyFactory = CoroutineAwaiter.await(presenter.cardPinService.getKeyFactory(presenter.cardId)) as CardPinPublicKey
                val resultCatch = runCatching { CoroutineAwaiter.await(presenter.cardPinService.wrapSecretKey(presenter.cardId, keyFactory, sessionKey, null, null)) }
                if (resultCatch.isFailure) {
                    // On failure no state is written here, so what happens next is left to
                    // handleSigningError.
                    presenter.handleSigningError(resultCatch.exceptionOrNull() ?: return, SignWithSessionAction(presenter, keyFactory, sessionKey))
                } else {
                    do {
                        read = presenter.state.value
                        updated = CardPinState.PinState(resultCatch.getOrThrow() as String)
                    } while (!presenter.state.compareAndSet(read, updated))
                }
                // Skips the PAN-id path below once the session-key path has run.
                return
            }
            val card = CoroutineAwaiter.await(presenter.cardsService.getCard(presenter.cardId))
            // A card without a PAN id throws here and ends as ErrorState through the catch below.
            val panId = card.getPanId() ?: throw InvalidParameterException("Pan id is required")
            val keyPairGenerator = KeyPairGenerator.getInstance("EC")
            keyPairGenerator.initialize(ECGenParameterSpec("secp521r1"))
            val nce = keyPairGenerator.generateKeyPair()
            val bytes = ByteArray(32)
            SecureRandom().nextBytes(bytes)
            val resultCatch2 = runCatching {
                CoroutineAwaiter.await(presenter.cardPinService.wrapKey(panId, nce.private, nce.public.encoded, bytes, null, null))
            }
            if (resultCatch2.isFailure) {
                presenter.handleSigningError(resultCatch2.exceptionOrNull() ?: return, SignPayloadAction(presenter, panId, nce, bytes))
            } else {
                do {
                    read = presenter.state.value
                    updated = CardPinState.PinState(resultCatch2.getOrThrow() as String)
                } while (!presenter.state.compareAndSet(read, updated))
            }
        } catch (error: Exception) {
            do {
                read = presenter.state.value
                updated = CardPinState.ErrorState(error.message)
            } while (!presenter.state.compareAndSet(read, updated))
        }
    }
}
