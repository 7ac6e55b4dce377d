/*
 * Adapts two-argument callbacks into one of three behaviours chosen by an integer kind. One
 * behaviour applies an insights consent result, read from a fragment result Bundle, to the
 * fragment's consent view model. The other two render a Compose content with a Composer supplied
 * by the caller. The target is cast according to kind, so kind and target type must match or
 * invoke throws a ClassCastException.
 */
package app.cytezo.consent

import android.os.Bundle
import app.tink.investment.TinkInvestmentTotal
import app.savings.ui2.TinkInvestmentTotalCard
import androidx.compose.runtime.Composable
import compose.util.ComposeUtils
import consent.ConsentEvent
import consent.ConsentViewModel
import nb.features.pfm.cytezo.view.RefreshCytezoFragment
import app.compose5.ConfirmationText

class ConsentResultHandler(
    private val kind: Int,
    private val target: Any,
) : Function2<Any?, Any?, Unit> {

    companion object {
        const val CONSENT_RESULT = 0
        const val TINK_REFRESH = 1
    }

    /**
     * Fixes kind to CONSENT_RESULT, so the fragment is cast back as the target in the consent
     * branch.
     */
    constructor(fragment: RefreshCytezoFragment) : this(CONSENT_RESULT, fragment)

    override fun invoke(first: Any?, second: Any?) {
        when (kind) {
            CONSENT_RESULT -> {
                // The first argument is ignored here, and the second must be a non-null Bundle or
                // the cast throws.
                val result = second as Bundle
                val vm = (target as RefreshCytezoFragment)
                    .refreshViewModel as ConsentViewModel
                val code = result.getInt("result_insights_consent_key")
                // A missing key reads as 0 from getInt and falls to Error, as does any code other
                // than 1 or 2; for example, code 2 yields Finish.
                val newState = when (code) {
                    1 -> ConsentEvent.Loading
                    2 -> ConsentEvent.Finish
                    else -> ConsentEvent.Error
                }
                val stateFlow = vm.state
                // Retries compareAndSet against the value just read until the swap succeeds, so a
                // concurrent write is not lost between the read and the set; the loop exits after
                // the first successful swap.
                while (true) {
                    val cur = stateFlow.value
                    if (stateFlow.compareAndSet(cur, newState)) {
                        // The consent check starts only after Loading is actually stored.
                        if (newState == ConsentEvent.Loading) vm.checkConsent()
                        break
                    }
                }
            }
            TINK_REFRESH -> {
                // Re-runs the content with the recompose flags of the caller
                val total = target as TinkInvestmentTotal
                // The target must be a TinkInvestmentTotal, and the second argument is unused in
                // both Compose branches; the lambda is called directly with the caller's Composer
                // and flags derived from 1.
                val content: @Composable () -> Unit = { TinkInvestmentTotalCard(total) }
                @Suppress("UNCHECKED_CAST")
                ((content as Any) as (androidx.compose.runtime.Composer, Int) -> Unit).invoke(first as androidx.compose.runtime.Composer, ComposeUtils.updateChangedFlags(1))
            }
            else -> {
                val modifier = target as androidx.compose.ui.Modifier
                // Any kind other than 0 or 1 lands here, and the target must then be the Modifier
                // passed to ConfirmationText.
                val content: @Composable () -> Unit = { ConfirmationText(modifier) }
                @Suppress("UNCHECKED_CAST")
                ((content as Any) as (androidx.compose.runtime.Composer, Int) -> Unit).invoke(first as androidx.compose.runtime.Composer, ComposeUtils.updateChangedFlags(1))
            }
        }
    }

}
