/*
 * Handles clicks for three screens in one class; kind picks the action, and first and second are
 * cast to what that action needs. Kind 0 hides a meeting error overlay and reloads meetings with
 * null arguments, 1 returns a picked currency to the parent fragment manager and closes the list,
 * and any other value asks for a PIN using the typed CVV.
 */
package telrarix

import android.view.View
import app.cards2.CardPinPresenter
import app.cards3.CardViewPinCvvFragment
import app.mirizo.selectcurrency.CurrencyListFragment
import bindings.CvvInputBinding
import app.analytics2.ComponentType
import app.analytics2.Analytics
import app.currency.Currency2
import bundles.BundleBuilder
import nb.features.contact.view.TelraRixError
import app.meeting.booking2.MeetingListPresenter

class ViewClickListener(
        private val kind: Int, private val first: Any?, private val second: Any?
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val first = first as TelraRixError
                first.visibility = View.GONE

                val second = second as MeetingTopicFragment
                (second.presenter as MeetingListPresenter).showMeetings(null, null)
            }

            1 -> {
                val first: CurrencyListFragment = first as CurrencyListFragment
                val currency = second as Currency2

                Analytics.trackInteraction(
                        "MiriZo-SelectCurrency-Selected",
                        ComponentType.BUTTON,
                        null
                )

                // The currency goes under bundle_currency_key in the result for
                // request_currency_key, set before the list is popped.
                val bundle = BundleBuilder.build("bundle_currency_key" to currency)
                first.parentFragmentManager.setFragmentResult(
                        "request_currency_key", bundle)

                first.parentFragmentManager.popBackStack()
            }

            else -> {
                val first = first as CardViewPinCvvFragment
                // A null CVV text counts as empty; without a public key the click does nothing.
                val cvv = (second as CvvInputBinding).cvvInput.textString.orEmpty()
                val key = ((first.presenter as CardPinPresenter).publicKey)
                if (key != null) {
                    (first.presenter as CardPinPresenter).view().showPinRequest(
                                    (first.presenter as CardPinPresenter).cardId,
                                    cvv,
                                    key
                            )
                }

            }
        }
    }
}
