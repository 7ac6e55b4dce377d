/*
 * Routes callbacks for many screens through one class, with an integer kind chosen at
 * construction. accept casts the value and target to the types that kind needs and updates that
 * presenter or view model. test does the same for filtering. Any kind without its own branch falls
 * to else: accept then needs a Throwable and a ConsentPresenter, and test a Product and a String
 * id. A kind paired with the wrong value or target type throws ClassCastException at the cast.
 */
package app.notifications.settings

import app.accounts.UpcomingPaymentsViewModel
import app.budget.select.BudgetEditPresenter
import app.card2.Card
import app.cards2.CardPinPresenter
import channel.hours.CallStatus
import app.consent8.ConsentPresenter
import app.insights.PfmInsightsPresenter
import app.loan.Loan
import app.loan.invoice.UpcomingPayments
import loan.ui.LoanConversionPresenter
import app.payment.form.OwnTransferPresenter
import app.payments.accounts.Product
import app.payments.accounts.ProductCategory
import app.portfolio2.Portfolio
import app.tink.investment.TinkInstrumentViewModel
import java.util.regex.Pattern
import nb.features.textchat.model.ChatResponseOption

/**
 * target has no static type; each branch casts it to the type that kind expects.
 */
class PresenterCallback(val kind: Int, val target: Any?) : I8.e_2<Any>,
    I8.h_2<Any> {

    override fun accept(t: Any) {
        when (kind) {
            0 -> {
                val throwable = t as Throwable
                val p = target as BalanceAlertsPresenter
                p.view().setLoading(false)
                p.view().showError(throwable)
            }
            1 -> {
                val response = t as UpcomingPayments
                val p = target as UpcomingPaymentsViewModel
                p.view().showUpcomingPayments(response)
            }
            2 -> {
                // The value is only cast to Throwable; its content is not used.
                t as Throwable
                val p = target as BudgetEditPresenter
                // The view's load-error member is showCategoryPicker (content state plus the
                // general error snackbar).
                p.view().showCategoryPicker()
            }
            4 -> {
                val loan = t as Loan
                val p = target as LoanConversionPresenter
                p.loan = loan
                p.showConversionOptions();
            }
            6 -> {
                val throwable = t as Throwable
                val e = target as S8.b_2.a_2<*>
                // Kind 6 hands the Throwable on to the target's a method unchanged.
                e.a(throwable)
            }
            7 -> {
                val card = t as Card
                val p = target as CardPinPresenter
                p.view().showCard(card)
            }
            8 -> {
                val product: Product = t as Product
                val p = target as OwnTransferPresenter
                p.onProductSelected(product)
            }
            9 -> {
                val callStatus = t as CallStatus
                // With a null option, or an option without additional data, the call status is
                // dropped.
                val option = target as ChatResponseOption?
                if (option != null) {
                    val addData = option.additionalData
                    if (addData != null) {
                        addData.channelStatus = callStatus
                    }
                }
            }
            10 -> {
                t as G8.b_2
                val p = target as PfmInsightsPresenter
                p.view().setLoading(true)
            }
            else -> {
                val throwable = t as Throwable
                throwable.toString()
                val p = target as ConsentPresenter
                p.view().setLoading(false)
                p.view().dismiss()
            }
        }
    }

    /**
     * Kind 3 matches a portfolio's accountId to the view model's productId; every other kind
     * compares a Product's id with the target string.
     */
    override fun test(t: Any):Boolean {
        when (kind) {
            3 -> {
                val portfolio = t as Portfolio
                val p = target as TinkInstrumentViewModel
                return portfolio.accountId == p.productId
            }
            else -> {
                val product = t as Product
                val expectedId = target as String?
                if (product.id == expectedId) {
                    return true
                }
                // Only products whose overTimeData is ACCOUNT also get the pattern check below.
                if (product.overTimeData == ProductCategory.ACCOUNT) {
                    val id = product.id
                    if (expectedId != null && id != null) {
                        if (expectedId == id) {
                            return true
                        }
                        // account ids may also come in the NAID-NO-xxx-<id> form
                        if (Pattern.compile(String.format("NAID-NO-.{3}-%s$", expectedId)).matcher(id).find()) {
                            return true
                        }
                    }
                }
                return false
            }
        }
    }

}
