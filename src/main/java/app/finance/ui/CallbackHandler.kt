/*
 * Implements test, apply_2 and accept in one class. The integer kind, set at construction, picks
 * which branch runs. target holds the object that branch casts and acts on. apply_2 handles kinds
 * 4, 9 and 12 and throws for all others. accept handles 0, 1, 3, 5, 6 and 7 and sends every other
 * kind to the insights branch. test does not look at kind. If a target does not fit its kind, the
 * cast throws.
 */
package app.finance.ui

import app.async2.OnboardingManager
import app.auth.login.LoginPresenter
import app.mellenix.ui.ActionLambda
import app.credentials.Credential
import app.consent.DispatchCallback
import app.analytics.BarcodeHelper as PaymentCodeParser
import app.insights.InsightsPresenter
import app.cydalia.internal.AdvisorDetailsView
import app.loan.invoice.Bank
import app.payment.form.PaymentFormPresenter
import app.ocr.recognition.PaymentScanPresenter
import app.providers.DefaultValueProvider
import app.savings.overview.SavingsOverviewInput
import app.solo.migration.KycResult
import app.support.HomeScreenPresenter
import app.tink.model.TinkTransactionCategories
import app.upload.config.ConversationTopics
import com.cytezo.fintechbridge.BridgeView
import app.fintech.bridge.BridgeContent
import app.fintech.bridge.ErrorType
import expenses.IncomeViewModel
import app.logging3.ListPagingHelper
import app.loan.invoice.Reservation
import pfm.data.PfmCategoryViewData
import java.math.BigDecimal
import java.math.MathContext
import java.math.RoundingMode
import java.util.concurrent.CountDownLatch

// Shared callback implementation; [kind] selects the behaviour for each call site.
open class CallbackHandler : I8.e_2<Any?>, I8.g_2<Any?, Any?>, I8.h_2<Any?> {

    /**
     * kind never changes after construction, so each instance always takes the same branch.
     */
    val kind: Int
    constructor(kind:Int, target: Any?){
        this.kind = kind
        this.target = target
    }

    /**
     * Only kind 8 gets a target here, a lazy over DefaultValueProvider. Every other kind leaves
     * target null, so any branch with a non-null cast would throw.
     */
    constructor(kind:Int){
        this.kind = kind
        when(kind){
            8 -> target = lazy(DefaultValueProvider)
            else -> target = null
        }
    }

    /**
     * This initializer runs before either constructor body, so the assignments made in the
     * constructors are kept.
     */
    var target: Any? = null

    override fun test(t: Any?): Boolean {
        // t must be a Pair whose second value is a Credential. A null credential matches a null
        // target, because null equals null.
        val pair = t as Pair<*, Credential?>
        return pair.second?.id == target as String?
    }

    override fun apply_2(t: Any?): Any? {
        when(kind){
            4 -> {
                val categoryData = t as List<PfmCategoryViewData>
                // Summing first lets each amount be expressed as a share of the total below.
                var totalSpend = BigDecimal.valueOf(0L)
                for (item in categoryData) {
                    totalSpend = totalSpend.add(item.amount)
                }
                val prevViewModel = target as IncomeViewModel
                for (item in categoryData) {
                    item.percentage =
                        if (totalSpend.compareTo(BigDecimal.ZERO) == 0) {
                            0
                        } else {
                            // movePointRight(2) multiplies by 100 exactly, and the quotient keeps
                            // that scale. For example, 12.34 of 50.00 gives 1234 / 50.00 = 24.68,
                            // which is held at scale 0 as 25.
                            val bigDecimal = item.amount.movePointRight(2)
                            val roundingMode: RoundingMode = RoundingMode.HALF_UP
                            val percentOfTotal = bigDecimal.divide(totalSpend, roundingMode)
                            // Values under 10 are rounded to one significant digit and larger ones
                            // to two, so 7.6 becomes 8 and 123 becomes 120.
                            percentOfTotal.round(
                                MathContext(if (percentOfTotal.compareTo(BigDecimal.TEN) < 0) 1 else 2, roundingMode)
                            ).toInt()
                        }
                }
                prevViewModel.total = totalSpend
                // The category list is cleared and refilled. The value returned is addAll's
                // Boolean, not the list.
                return prevViewModel.categoryItems.also { it.clear() }.addAll(categoryData)
            }
            9 -> {
                val presenter = target as PaymentScanPresenter
                val result = t as String
                presenter.barcodeAnalyzer?.let { barcodeAnalyzer ->
                    if (barcodeAnalyzer.validate(result)) {
                        // The first character's numeric value selects the format that every parse
                        // call below uses.
                        val formatType = Character.getNumericValue(result[0])
                        val accountNumber = PaymentScanPresenter.createBankAccount(
                            PaymentCodeParser.parseAccountNumber(formatType, result),
                            ""
                        )
                        val paymentData = Reservation(
                            Reservation.Builder().also {
                                // The title is empty when there is no saved state or no EXTRA_FROM
                                // entry.
                                it.title = presenter.savedState?.getString("EXTRA_FROM") ?: ""
                                it.author = accountNumber.name
                                it.code = accountNumber.getAccountNumberText()
                                it.price = PaymentCodeParser.parseAmount(formatType, result)
                                it.location = PaymentCodeParser.parseReference(formatType, result)
                                it.date = PaymentCodeParser.parseDueDate(formatType, result)
                                it.checked = true
                            }
                        )
                        return paymentData
                    } else {

                        return PaymentScanPresenter.emptyPaymentData
                    }
                }

                // If there is no analyzer, or the code fails validation, the result is the shared
                // empty payment data.
                return PaymentScanPresenter.emptyPaymentData
            }
            12 -> {
                val categories = target as SavingsOverviewInput
                // This builds a new input from the target's first four components and uses t as
                // the fifth; the target itself is not changed.
                return SavingsOverviewInput(
                    categories.component1(),
                    categories.component2(),
                    categories.component3(),
                    categories.component4(),
                    t as List<app.product2.TinkDataHolder>,
                )
            }
            else -> throw IllegalStateException("kind " + kind + ": library arm, moved to CallbackHandlerLibraryArms.kt")
        }
    }

    override fun accept(t: Any?) {
        when(kind){
            0 -> {
                val lambda = target as ActionLambda
                // The action always receives false, and t is ignored.
                lambda.invoke(false)
                return
            }
            1 -> {
                val p = target as HomeScreenPresenter
                val conversationTopics = t as ConversationTopics
                // Only the first topic with this key is used. If there is none, sendEmail receives
                // nulls.
                val variantDetails = conversationTopics.topics.firstOrNull {
                    it.topicKey == "message_to_specialist"
                }
                val view = p.view() as AdvisorDetailsView
                if (variantDetails != null) {
                    view.sendEmail(variantDetails.topicKey, variantDetails.topicTranslation)
                } else {
                    view.sendEmail(null, null)
                }
                return
            }
            3 -> {
                val response = target as LoginPresenter
                // t is ignored. The view hides its loading state and the presenter's flag is
                // cleared.
                response.getView().hideLoading()
                response.isLoading = false
                return
            }
            5 -> {
                val p = target as PaymentFormPresenter
                val listWithSelectedItem = t as List<Bank>
                // An empty list leaves the current banks in place. A non-empty list replaces them
                // all.
                if(listWithSelectedItem.isNotEmpty()) {
                    p.bankList.clear()
                    p.bankList.addAll(listWithSelectedItem)
                }
                return
            }
            6 -> {
                onTemplateLoaded(t as BridgeContent?)
                return
            }
            7 -> {
                val p = target as OnboardingManager
                val onboardingStatus = t as KycResult
                // Both KYC fields are copied only when the manager has a result.
                p.result?.let {
                    it.showKyc = onboardingStatus.showKyc
                }
                p.result?.let {
                    it.kycStatus = onboardingStatus.status
                }
                return
            }
            else -> {
                val vm = target as InsightsPresenter
                val pfm = t as TinkTransactionCategories
                // Every kind not matched above ends here, so its target must be an
                // InsightsPresenter.
                vm.transactionCategories = pfm
                return
            }
        }
    }

    // Shows the loaded template in the bridge web view, injecting the bridge script after <html>.
    fun onTemplateLoaded(template: BridgeContent?) {
        val bridgeView = target as BridgeView
        // A null template is reported as NO_TEMPLATE, and nothing is cached or loaded.
        if (template == null) {
            BridgeView.reportError(bridgeView, ErrorType.NO_TEMPLATE)
            return
        }
        // The template is cached before updatePlaceholder runs.
        bridgeView.cachedTemplate = template
        bridgeView.updatePlaceholder()
        val config = bridgeView.manager
        // The markup is taken from the template's baseUrl field. Only the exact tag "<html>" is
        // matched, and every copy of it is replaced. The script adds an object to window: send
        // turns a message into JSON and passes it to Android.onMessage, returning false on error;
        // receive passes {data} to each handler; and addHandler registers handlers.
        val html = template.baseUrl.replace(
            "<html>",
            "<html>\n<script type=\"text/javascript\">!function(n){var r=[];n.cytezo={platform:\"android\",version:\"2.0.3\", useQueryBody: false,send:function(n){try{return Android.onMessage(JSON.stringify(n)),!0}catch(n){return console.error(\"Error while sending data: \"+n),!1}},receive:function(n){return r.forEach(function(r){r({data:n})}),!0},addHandler:function(n){r=r.concat(n)}}}(window);</script>"
        )
        // Relative references in the page resolve against the manager's base url.
        bridgeView.webView.loadDataWithBaseURL(
            config.endpoint2,
            html,
            "text/html; charset=utf-8",
            "UTF-8",
            null
        )
    }


}
