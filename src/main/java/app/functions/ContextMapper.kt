package app.functions

import android.os.Build
import android.util.Base64
import app.api.service.EnrolmentRepositoryImpl
import app.auth.token.AuthContextType
import auth.trustedapps.model.Enrolment
import auth.trustedapps.model.EnrolmentKey
import auth.trustedapps.model.TrustedAppType
import io.reactivex.rxjava3.functions.Function
import java.security.KeyPair

/**
 * A mapping chosen by [kind] that runs on [target] for [contextType]. Kind 1
 * (EnrolmentRepositoryImpl.createRequest): the device key pair of the login context becomes the
 * enrolment request that registers its public key: this device (its model name as the nickname)
 * as an Android trusted app, the key under the context's key-store alias, the public key's X.509
 * encoding in Base64 as its content.
 */
class ContextMapper(val kind: Int, val target: Any, val contextType: AuthContextType) : Function<Any, Enrolment> {

    override fun apply(value: Any): Enrolment = when (kind) {
        1 -> {
            val keyPair = value as KeyPair
            val repository = target as EnrolmentRepositoryImpl
            val key = EnrolmentKey(
                contextType.alias(repository.authUtils.variant),
                Base64.encodeToString(keyPair.public.encoded, Base64.NO_WRAP),
            )
            Enrolment(Build.MODEL, TrustedAppType.ANDROID, null, key)
        }
        else -> throw IllegalArgumentException("No mapping of kind $kind")
    }
}
