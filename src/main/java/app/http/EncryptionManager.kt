package app.http

import java.security.PublicKey
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey

/**
 * The keys of the encrypted HTTP session: the server's [publicKey], which the request sender
 * wraps the session key with, and the AES session key [aesKey] that request and response bodies
 * are encrypted with. The session key is generated once per instance.
 */
class EncryptionManager(val publicKey: PublicKey) {

    val aesKey: SecretKey by lazy {
        KeyGenerator.getInstance("AES").apply { init(256) }.generateKey()
    }
}
