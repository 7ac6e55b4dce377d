package presentation

import android.content.Intent
import io.reactivex.rxjava3.functions.Action

/** Hands a successful signing result, with the request code that started it, to the presenter. */
class SigningResultAction(
    val presenter: PersonalCodeSetupPresenter,
    val requestCode: Int,
    val data: Intent
) : Action {
    override fun run() {
        presenter.onSigningResult(requestCode, data)
    }
}
