/*
 * Carries out one launch when get() is called, then records analytics for it. A non-blank MWA path
 * takes priority, and the router navigates by type with a bundle built from that path. Otherwise
 * the router's variant kind decides whether the type's enabled and navigable flags are consulted
 * before resolveNavigation. Navigation always runs before analytics, which is tracked only for
 * non-inline launches whose type ordinal has a name in the table.
 */
package app.navigation4

import android.content.Context
import androidx.fragment.app.Fragment
import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import app.navigation7.CallType
import app.navigation7.NavigationParameters
import chat.event.ChatbotEventFactory
import F8.a_2
import N8.h_2
import io.reactivex.rxjava3.functions.Supplier
import androidx.core.os.bundleOf

internal class LaunchSupplier(
    private val handler: NavigationRouter,
    private val target: NavigationParameters,
    private val context: Context,
    private val callback: Fragment?,
    private val inline: Boolean
) : Supplier<a_2> {

    override fun get(): a_2 {
        val nt = target.navigationType
        val bp = target.mwaPath
        val uf = handler.variant
        // Null or blank paths fall through to the variant checks, so a path made only of spaces
        // counts as absent.
        val r = if (!bp.isNullOrBlank()) {
            // removePrefix drops one leading slash only, so "/loans/overview" becomes
            // "loans/overview" for the webapp key and a path without one stays unchanged;
            // close_on_back is true only when the variant kind is 0.
            val nb = bp.removePrefix("/")
                .let { webApp ->
                    bundleOf(
                        "baseurl" to handler.microWebAppsUrlFactory.create(),
                        "webapp" to webApp,
                        "title_visible" to true,
                        "close_on_back" to (uf.kind() == 0)
                    )
                }
            // The return value of navigateByType is not used; this branch yields h_2.a, as the
            // disabled and openCalvaFen branches do.
            handler.navigateByType(context, target, nb)
            h_2.a
        } else if (uf.kind() == 1) {
            // A disabled type leads to no navigation at all, yet analytics below may still be
            // tracked for it.
            if (!nt.enabled) {
                h_2.a
            } else if (nt.navigable) {
                handler.resolveNavigation(target, context, callback, inline)
            } else {
                // Types that are enabled but not navigable open through openCalvaFen with the
                // type's path instead of resolveNavigation.
                handler.openCalvaFen(context, nt.path)
                h_2.a
            }
        } else {
            handler.resolveNavigation(target, context, callback, inline)
        }
        // Inline launches skip analytics entirely; for the others, ordinals missing from the table
        // map to null and nothing is tracked.
        if (!inline) {
            // Analytics event names, keyed by the navigation type's ordinal
            when (nt.ordinal) {
                0 -> "Launch view card pin sent by Nova"
                1 -> "Launch card settings sent by Nova"
                3 -> "Launch card internet payment settings sent by Nova"
                6 -> "Launch block card permanently sent by nova"
                7 -> "launch credit card repayment changes view"
                8 -> "launch card credit instalment view"
                9 -> "launch card details view"
                10 -> "launch transaction overview credit cards"
                11 -> "launch card dispute view"
                12 -> "Launch meeting booking"
                19 -> "launch direct debit agreement account is prefilled"
                20 -> "Launch swish settings sent by nova"
                21 -> "Launch nora sent by nova"
                22 -> "Launch message inbox sent by nova"
                23 -> "Launch documents and signing sent by nova"
                24 -> "Launch touch id settings sent by nova"
                25 -> "Launch upcoming meetings sent by nova"
                26 -> "Launch Einvoice settings sent by nova"
                28 -> "launch write new message"
                29 -> "launch transfer own accounts"
                30 -> "launch new payment"
                32 -> "launch landing page payments"
                33 -> "launch upcoming payments"
                34 -> "launch unconfirmed payments"
                35 -> "launch rejected payments"
                36 -> "launch stopped payments"
                37 -> "launch change customer contact info view"
                38 -> "launch search and inspiration page"
                39 -> "launch monthly savings view"
                40 -> "launch buy sell view"
                41, 42 -> "launch savings list"
                65 -> "launch loan payment view"
                66 -> "launch loan repayment changes view"
                70 -> "Launch loan interest rate and amortisation details sent by nova"
                71 -> "launch loan home page upcoming payment"
                72 -> "launch loan list"
                74 -> "launch account and card list"
                76 -> "launch payment account details"
                77 -> "launch account transactions"
                78 -> "launch account settings"
                80 -> "launch new payment to account"
                82 -> "launch archive view"
                85 -> "launch choose personal code view"
                86 -> "launch salary statement view"
                87 -> "launch payment abroad view"
                88 -> "launch new payment account is prefilled"
                89 -> "launch new payment to Invoice"
                90 -> "launch insights settings"
                91 -> "launch new invoice"
                92 -> "launch mwa view"
                93 -> "launch overview edit view"
                107 -> "launch manage recipient list view"
                else -> null
            }?.let { name ->
                when (nt) {
                    // Only MWA_PATH sends a screen value, taken from the path; every other mapped
                    // type sends null.
                    CallType.MWA_PATH -> {
                        // When the path holds a digit, keep only the part before the last '/' preceding it
                        var cap = bp ?: ""
                        // For "/loans/123/details" the first digit is at 7, cutting to "/loans/",
                        // and the last slash at 6 then leaves "/loans"; a path with no digit is
                        // sent whole, and a null path becomes an empty string.
                        val digitIndex = cap.indexOfFirst { c -> c.isDigit() }
                        if (digitIndex != -1) {
                            cap = cap.substring(0, digitIndex)
                            val slashIndex = cap.lastIndexOf('/')
                            if (slashIndex != -1) {
                                cap = cap.substring(0, slashIndex)
                            }
                        }
                        Analytics.trackInteraction(name, InteractionEvent.ComponentType.BUTTON, cap, ChatbotEventFactory.create())
                    }
                    else -> {
                        Analytics.trackInteraction(name, InteractionEvent.ComponentType.BUTTON, null, ChatbotEventFactory.create())
                    }
                }
            }
        }
        // Analytics has already run by this point, whichever branch set r.
        return F8.Rx.completable(r).f(h_2.a)
    }
}
