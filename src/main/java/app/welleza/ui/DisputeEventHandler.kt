/*
 * Dispatches by kind among four unrelated actions: publishing selected transactions, placing
 * measured items in a vertical column, opening an investment instrument's detail screen, and
 * forwarding a displayable. The constructor arguments are untyped, so each arm casts primary and
 * secondary to what it needs, and a mismatch with kind fails with a ClassCastException when
 * invoked. Any kind outside 0 to 3 does nothing.
 */
package app.welleza.ui

import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Density
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import app.display.Displayable
import faq.model.common.uitoolkit.replaceFragmentWithBackStack
import app.tink.investment.TinkInvestmentState
import nb.features.savings.views.tink.TinkInvestmentAccountFragment
import nb.features.savings.views.tink.TinkInvestmentDetailFragment
import compose.theme.Dimens
import java.util.ArrayList

/**
 * kind picks the behaviour, and t is read only by kinds 1 and 2. Only kind 3 reaches the display
 * callback. The arm for the other kinds (kotlinx.coroutines' mutex clearing its holder) is in
 * DisputeEventHandlerLibraryArms.kt.
 */
class DisputeEventHandler(
    private val kind: Int, private val primary: Any?, private val secondary: Any?
) : (Any?) -> Unit {

    /**
     * Builds a kind 1 handler, so invoke must then receive a PlacementScope and lays the list out
     * top to bottom.
     */
    constructor(placeables: ArrayList<Placeable>, density: Density) : this(1, placeables, density) {
        val baseSpacing = Dimens.baseSpacing
    }

    override fun invoke(t: Any?) {
            when (kind) {
                0 -> {
                    (primary as MutableLiveData<Any?>).value = (secondary as DisputeFlowViewModel2).getSelectedTransactions()
                    return
                }
                1 -> {
                    val scope = t as Placeable.PlacementScope
                    val placeables = primary as ArrayList<Placeable>
                    // Spacing is resolved after the first item, so it only applies between items
                    var spacing = 0
                    // Each item is placed at x 0 with its running offset as y, and the earlier
                    // items are summed again for every item, so the work grows with the square of
                    // the count.
                    placeables.forEachIndexed { i, placeable ->
                        var offset = 0

                        // Offsets add the height and spacing of every earlier item. For example,
                        // heights 10, 20, 30 with spacing 4 give offsets 0, 14, 38.
                        placeables.take(i).forEach {
                            offset += it.height + spacing
                        }
                        // Converted from dp with the given density on every pass, and it keeps the
                        // same value after the first item.
                        spacing = with(secondary as Density) { Dimens.itemSpacing.roundToPx() }
                        with(scope) { placeable.place(0, offset) }
                    }
                    return
                }
                2 -> {
                    val instrumentId = t as String
                    // Read through State so the value current at tap time decides, and any state
                    // other than Content makes the tap do nothing.
                    val state: State<*> = primary as MutableState<*>
                    if (state.value is TinkInvestmentState.Content) {
                        // The interaction is logged only when navigation follows.
                        Analytics.trackInteraction("Tink-Instrument-Details", InteractionEvent.ComponentType.BUTTON, null)
                        val content = state.value as TinkInvestmentState.Content
                        val fragmentManager =
                            (secondary as TinkInvestmentAccountFragment).requireActivity().supportFragmentManager
                        val fragment: Fragment = TinkInvestmentDetailFragment()
                        // The detail screen gets the product and credentials ids from the content
                        // and the instrument id from the tapped value t.
                        fragment.arguments = bundleOf(
                            "tink_product_id" to content.tinkProductId,
                            "tink_instrument_id" to instrumentId,
                            "tink_credentials_id" to content.credentialsId
                        )
                        // Shown through the activity's fragment manager rather than this
                        // fragment's child manager.
                        fragmentManager.replaceFragmentWithBackStack(fragment)
                    }
                    return
                }
                3 -> {
                    (primary as Displayable?)?.let { display ->
                        (secondary as (Displayable) -> Unit).invoke(display)
                    }
                }
            }

        }
}
