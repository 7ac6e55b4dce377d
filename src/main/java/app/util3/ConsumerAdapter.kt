/*
 * Holds two untyped slots, first and second, and reads them differently for each interface. As a
 * Saver, first is the save function and second the restore function. As a consumer, first is a
 * NavigationRouter companion and second a Fragment for showSupportDialog. As a function, first is
 * a SecretKey and second a CardPinPublicKey. Mismatched slot types make the casts throw.
 */
package app.util3

import app.card.display.CryptoUtil
import app.card2.CardPinPublicKey
import app.card2.EncryptedPin
import app.navigation4.NavigationRouter
import androidx.fragment.app.Fragment
import func.throwing.ThrowingConsumer
import func.throwing.ThrowingFunction
import java.security.GeneralSecurityException
import javax.crypto.SecretKey
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.SaverScope

class ConsumerAdapter : ThrowingFunction<Any?, Any?>, ThrowingConsumer<Any?>, Saver<Any?, Any> {
    @JvmField
    var first: Any?

    @JvmField
    var second: Any?

    constructor(first: Any?, second: Any?) {
        this.first = first
        this.second = second
    }

    constructor() {
        first = null
        second = null
    }

    override fun restore(value: Any): Any? {
        return (second as (Any?) -> Any?).invoke(value)
    }

    override fun accept(t: Any?) {
        (first as NavigationRouter.Companion).showSupportDialog(second as Fragment, null)
    }

    @Throws(GeneralSecurityException::class)
    override fun apply(value: Any?): Any? {
        val newValue: Any?
        val cardPin: EncryptedPin = value as EncryptedPin
        // A null encrypted PIN or a null public key slot throws NullPointerException before
        // decryptPin runs.
        val encryptedPinFromCard = cardPin.encryptedPin!!
        val publicKeyId: String = (second as CardPinPublicKey?)!!.keyId
        newValue = CryptoUtil.decryptPin(first as SecretKey, encryptedPinFromCard, publicKeyId)
        return newValue
    }

    override fun SaverScope.save(value: Any?): Any? {
        return (first as (Any?, Any?) -> Any?).invoke(this, value)
    }
}
