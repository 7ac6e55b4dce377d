package biometric.enrolment

import app.auth.token.AuthContextType
import app.auth3.AuthMethodManager
import app.receipt2.ReceiptOrKeyTask

/**
 * The signing key pair of [type]'s login context, generated in the Android key store for this
 * variant when subscribed. A key already stored under the context's alias is replaced.
 */
fun AuthMethodManager.getOrCreateSigningKey(type: AuthContextType): F8.n_2<Any> =
    S8.t_2<Any>(ReceiptOrKeyTask(1, AuthMethodManager.AuthContextParams(type, variant), "sign"))
