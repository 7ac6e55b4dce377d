package app.actions

import android.view.View
import androidx.core.os.bundleOf
import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import app.portfolio2.Instrument
import faq.model.common.uitoolkit.FragmentTransactions
import nb.features.savings.views.tink.TinkInvestmentDetailFragment
import nb.features.tink_common.investments.view.TinkInvestmentFragment

/**
 * Item clicks of list rows; kind picks the action and the type target must have. Kind 9: a
 * holding (Instrument) tapped in the Tink investment screen opens its details, as the Tink
 * investment account screen does (TinkInvestmentAccountFragment.onInstrumentClicked): the
 * screen's product id and the instrument id go to TinkInvestmentDetailFragment.
 */
class ViewActions(private val kind: Int, private val target: Any) : (View, Any?) -> Unit {

    override fun invoke(view: View, item: Any?) {
        when (kind) {
            else -> {
                val fragment = target as TinkInvestmentFragment
                val instrument = item as Instrument
                Analytics.trackInteraction("Tink-Instrument-Details", InteractionEvent.ComponentType.BUTTON, null)
                val details = TinkInvestmentDetailFragment()
                details.arguments = bundleOf(
                    "tink_product_id" to fragment.arguments?.getString("tink_product_id"),
                    "tink_instrument_id" to instrument.instrumentId,
                    "tink_credentials_id" to fragment.arguments?.getString("tink_credentials_id")
                )
                FragmentTransactions.replaceFragmentWithBackStack(fragment.requireActivity().supportFragmentManager, details)
            }
        }
    }
}
