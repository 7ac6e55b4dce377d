package app.welleza.ui

import A1.i0_2
import A1.u0
import Q0.n0_2
import Q0.t1_2
import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import semaphore.DisposableHolder
import app.display.Displayable
import faq.model.common.uitoolkit.replaceFragmentWithBackStack
import nb.features.savings.viewmodels.tink.TinkInvestmentAccountViewState
import nb.features.savings.views.tink.TinkInvestmentAccountFragment
import nb.features.savings.views.tink.TinkInvestmentDetailFragment
import compose.theme.Dimens
import java.util.ArrayList

/**
 * kind picks the behaviour, and t is read only by kinds 1 and 2. Only kind 3 reaches the display
 * callback at the end. Any kind other than 0–3 sets the holder to null.
 */
class DisputeEventHandler(
    private val kind: Int, private val primary: Any?, private val secondary: Any?
) : (Any?) -> Unit {

    /**
     * This constructor always uses kind 1.
     */
    constructor(placeables: ArrayList<i0_2>, density: u0) : this(1, placeables, density) {
        val baseSpacing = Dimens.baseSpacing
    }

    override fun invoke(t: Any?) {
            when (kind) {
                0 -> {
                    (primary as MutableLiveData<Any?>).value = (secondary as DisputeFlowViewModel2).getSelectedTransactions()
                    return
                }
                1 -> {
                    val scope = t as i0_2.a_2
                    val placeables = primary as ArrayList<i0_2>
                    // Spacing is resolved after the first item, so it only applies between items
                    var spacing = 0
                    placeables.forEachIndexed { i, placeable ->
                        var offset = 0

                        // Offsets add c0() and spacing for every earlier item. For example, c0
                        // values 10, 20, 30 with spacing 4 give offsets 0, 14, 38.
                        placeables.take(i).forEach {
                            offset += it.c0() + spacing
                        }
                        // The same value is reconverted on each pass. Only its value from earlier
                        // passes is used.
                        spacing = (secondary as u0).C0(Dimens.itemSpacing)
                        i0_2.a_2.f(scope, placeable, 0, offset)
                    }
                    return
                }
                2 -> {
                    val instrumentId = t as String
                    val state: t1_2<*> = primary as n0_2<*>
                    // Without Content state, the click does nothing: it is neither tracked nor
                    // navigated.
                    if (state.value is TinkInvestmentAccountViewState.Content) {
                        Analytics.trackInteraction("Tink-Instrument-Details", InteractionEvent.ComponentType.BUTTON, null)
                        val content = state.value as TinkInvestmentAccountViewState.Content
                        val fragmentManager =
                            (secondary as TinkInvestmentAccountFragment).requireActivity().supportFragmentManager
                        val fragment: Fragment = TinkInvestmentDetailFragment()
                        fragment.arguments = bundleOf(
                            "tink_product_id" to content.productId,
                            "tink_instrument_id" to instrumentId,
                            "tink_credentials_id" to content.credentialsId
                        )
                        fragmentManager.replaceFragmentWithBackStack(fragment)
                    }
                    return
                }
                // Empty on purpose, so it falls through to the display callback below.
                3 -> {}
                else -> {
                    (primary as DisposableHolder).set(null)
                    return
                }
            }
            (primary as Displayable?)?.let { display ->
                (secondary as (Displayable) -> Unit).invoke(display)
            }

        }
}
