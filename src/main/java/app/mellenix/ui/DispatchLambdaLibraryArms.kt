// Arm 7 of app.mellenix.ui.DispatchLambda, merged in by R8 from compose-ui internals (A1.i0_2: a layout placement
// lambda), moved out verbatim because it compiles only inside that library. No app code builds kind 7.
// Its last branch (kinds outside 0-10) came from kotlinx-serialization (a serial descriptor's "name: serialName"
// element text, app.buffer.d0_2) and is moved here too; no app code builds such a kind.
package app.mellenix.ui

import android.view.View
import androidx.core.content.edit
import app.bravelix.BraveLixBottomSheet
import app.analytics2.Analytics
import app.analytics2.CustomData
import app.analytics2.InteractionEvent
import app.welleza.groundsofdispute.GroundsOfDisputeData
import app.welleza.groundsofdispute.GroundsOfDisputeViewModel
import app.cards.CardType
import app.di.modules.DisputeViewModel
import app.disputes.binding.ComposeScrollBinding
import app.home.ui.HomeScreenView
import app.home.ui.OtherBanksBannerFragment
import app.offer.fullpage.OfferBannerView
import app.payment.form.BasePaymentPresenter
import app.payment.form.PaymentFormPresenter2
import app.transactions.Transaction
import homescreen.HomeScreenAnalytics
import kotlinx.coroutines.flow.update
import nb.features.welleza.ui.disputedtransactions.DisputedTransactionsSummaryFragment
import nb.features.home.view.HomeScreenEditFragment
import app.buffer.d0_2

/** Arms of DispatchLambda moved out verbatim, under the hub's own parameter names. */
object DispatchLambdaLibraryArms {

    // arm 7 (was line 92 of DispatchLambda.kt)
    fun arm7(kind: Int, target: Any, p1: Any?): Any? {
        when (kind) {
            7 -> {
                A1.i0_2.a_2.d(p1 as A1.i0_2.a_2, target as A1.i0_2, 0, 0)
                return Unit
            }
        }
        return null
    }

    // arm else (kinds outside 0-10, was the last branch of DispatchLambda.kt): R8 merged in
    // kotlinx-serialization's element text lambda of a minified serial descriptor (app.buffer.d0_2);
    // no app code builds such a kind.
    fun armElse(kind: Int, target: Any, p1: Any?): Any? {
        when (kind) {
            else -> {
                // Covers every kind outside 0–10, including negatives. With index 2 it returns
                // "${descriptor.e[2]}: " followed by descriptor.g(2).h(). An out-of-range index
                // throws.
                val index = p1 as Int
                val descriptor = target as d0_2
                return "${descriptor.e[index]}: ${descriptor.g(index).h()}"
            }
        }
    }
}
