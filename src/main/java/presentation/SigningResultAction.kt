package presentation

import android.content.Intent
import I8.a_2

/** Hands a successful signing result, with the request code that started it, to the presenter. */
class SigningResultAction(
    val presenter: PersonalCodeSetupPresenter,
    val requestCode: Int,
    val data: Intent
) : a_2 {
    override fun run() {
        presenter.onSigningResult(requestCode, data)
    }
}
