/*
 * Implements ResultSource over SignatureApi with a fixed path prefix: fetch posts for a new
 * signing order, fetchWith submits a confirmation, and both deliver results on the Android main
 * thread.
 */
package app.signing4

import app.signing3.SignatureStatus
import app.signing3.SigningConfirmation
import app.signing3.SigningOrder
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single

class SignatureRepository(
    val serviceApi: SignatureApi,
    val prefix: String) : ResultSource {

    override fun fetch(): Single<SigningOrder> {
        val o = serviceApi.replaceSignatures(prefix)
        return o.observeOn(AndroidSchedulers.mainThread())
    }

    override fun fetchWith(signingConfirmation: SigningConfirmation): Single<SignatureStatus> {
        val o = serviceApi.submitSignature(prefix, signingConfirmation)
        return o.observeOn(AndroidSchedulers.mainThread())
    }
}
