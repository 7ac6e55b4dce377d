// Arm 7 of app.navigation.ActionCallback, merged in by R8 from the Kotlin standard library (kotlin.io readLines'
// line-collecting lambda, TextStreamsKt.a), moved out verbatim because it compiles only inside that library. No app
// code builds kind 7.
package app.navigation

import adapter.ItemAdapter
import androidx.core.os.bundleOf
import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import app.bank.disconnect.SignupTermsFragment
import app.card.display.CardDisplayRouter
import app.welleza.CardType
import app.cards2.CardBlockPresenter
import app.cards3.CardDailyLimitsFragment
import app.disputes.binding.ComposeScrollBinding
import app.form.input.AbstractPaymentFormFragment
import app.payment.form.BasePaymentPresenter
import app.payment.form.PaymentFormPresenter
import app.payment.ui.BankSelectionFragment
import app.payment.form.PaymentFormView
import app.payment.ui2.PaymentUtils
import app.ui.util.FragmentUtils
import kotlin.io.TextStreamsKt
import faq.model.common.uitoolkit.DialogLauncher
import faq.model.common.uitoolkit.R
import nb.features.welleza.ui.disputedtransactions.DisputedTransactionsSummaryFragment
import nb.features.cards.view.CardPermanentBlockFragment
import nb.features.microwebapps.view.CalvaFenFragment
import nb.features.notification.view.NotificationConsentOnboardingFragment

/** Arms of ActionCallback moved out verbatim, under the hub's own parameter names. */
object ActionCallbackLibraryArms {

    // arm 7 (was line 95 of ActionCallback.kt)
    fun invoke7(kind: Int, owner: Any?, it: Any?): Any? {
        when (kind) {
            7 -> {
                return TextStreamsKt.a(owner as ArrayList<*>, it as String?)
            }
        }
        return null
    }
}
