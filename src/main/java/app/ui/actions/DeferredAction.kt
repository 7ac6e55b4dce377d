/*
 * Packs one of several deferred UI actions into a no-argument function, with tag choosing the
 * branch and act1 and act2 holding that branch's arguments. Each branch casts them to the types it
 * expects, so a tag paired with other argument types throws ClassCastException on invoke. Every
 * branch returns Unit.
 */
package app.ui.actions

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.core.os.bundleOf
import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import app.cards.CardType
import app.dispatch7.InsightsAnalytics
import app.display.Displayable
import app.einvoice4.EInvoiceAddFragment
import pfm.data.PeriodType
import app.settings.logout.ResolutionSelectorFragment
import nb.features.mmf.view.AccountProductListOverviewFragment
import androidx.compose.runtime.MutableState

class DeferredAction(@JvmField val tag: Int, @JvmField val act1: Any, @JvmField val act2: Any) : () -> Any? {
    internal constructor(uri: Uri, actionEligibleArea: String?, fragment: EInvoiceAddFragment) :
            this(2, uri, fragment)

    override fun invoke(): Any? = when(tag) {
        0 -> {
            @Suppress("UNCHECKED_CAST")
            val state = this.act2 as MutableState<Boolean>
            // Clears the state before running the act1 callback, so the callback already sees
            // false.
            state.value = false
            (this.act1 as Function0<*>).invoke()
            Unit
        }
        1 -> {
            val fragment = act2 as ResolutionSelectorFragment
            // Any period other than yearly is tracked and reported to the parent as an OK selector
            // result; the dialog is dismissed in both cases.
            if (act1 != PeriodType.YEARLY) {
                val code = fragment.requireArguments().getString("EXTRA_PFM_CATEGORY_CODE")
                InsightsAnalytics.trackButtonClick( code!!, "Insights-Yearly-Mode","yearly mode")
                fragment.parentFragmentManager.setFragmentResult("SELECTOR_REQUEST_KEY",
                bundleOf( "SELECTOR_RESULT_OK" to true ) )
            }
            fragment.dismiss()
            Unit
        }
        2 -> {
            val uri = act1 as Uri
            val fragment = act2 as EInvoiceAddFragment
            // The click is tracked before the launch, so it counts even when no installed app can
            // handle the link.
            Analytics.trackInteraction("Invoicer-Website", InteractionEvent.ComponentType.BUTTON, null)
            try {
                val intent = Intent("android.intent.action.VIEW", uri)
                fragment.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                // No app can open the link; nothing to do.
            }

            Unit
        }
        3 -> {
            (act1 as AccountProductListOverviewFragment).presenter.onItemClick(act2 as Displayable)
            Unit
        }
        else -> {
            // Negative tags and tags of 4 and above hand the card type in act2 to the act1
            // callback.
            @Suppress("UNCHECKED_CAST")
            val callback = act1 as Function1<CardType, Any?>
            callback.invoke(act2 as CardType)
            Unit
        }
    }
}
