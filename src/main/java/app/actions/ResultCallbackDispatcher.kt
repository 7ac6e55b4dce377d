package app.actions

import adapter.ItemClickListener
import android.app.Activity
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import app.payment.tokens.CardTokenStatus
import app.profile2.CountryCode
import io.reactivex.rxjava3.functions.Function

/**
 * A result callback chosen by [kind], acting on [target].
 *
 * Kind 4 is the error fallback of a card's token status request: any error, the timeout
 * included, gives a status for card [target] (its id) with no network and no token statuses.
 *
 * Kind 5 is the click on a country code in the contact-info country-code sheet [target]: the
 * picked code goes back under "request_key" (response_key RESULT_OK, response_country_code the
 * code), then the sheet closes.
 */
class ResultCallbackDispatcher(private val kind: Int, private val target: Any?) : Function<Throwable, CardTokenStatus>,
    ItemClickListener<CountryCode> {

    override fun apply(error: Throwable): CardTokenStatus = when (kind) {
        4 -> CardTokenStatus(target as String, null)
        else -> throw IllegalArgumentException("Unknown kind $kind")
    }

    override fun onItemClick(view: View, item: CountryCode) {
        when (kind) {
            5 -> {
                val sheet = target as DialogFragment
                sheet.parentFragmentManager.setFragmentResult(
                    "request_key",
                    bundleOf("response_key" to Activity.RESULT_OK, "response_country_code" to item.code)
                )
                sheet.dismiss()
            }
            else -> throw IllegalArgumentException("Unknown kind $kind")
        }
    }
}
