/*
 * Builds the text of a loan conversion banner and opens the conversion web app from it. The
 * presenter collects four inputs in mutable fields: the loan, the product account, the string
 * provider and the conversion terms. onLoanLoaded, onLoanProductLoaded and its terms subscription
 * fill these fields. Each arrival re-runs showConversionOptions, which does nothing until all four
 * are present, so the inputs may arrive in any order. Subscriptions are held in pendingRequests
 * and disposed when the presenter is cleared.
 */
package loan.ui

import app.common.features.MicroWebAppsUrlFactory
import app.factories.NumberFormats
import app.loan.Loan
import app.loan.Loan.LoanType
import app.loan.LoanTerms
import app.loans3.LoanConversionService
import app.loans3.LoansService
import app.payments.accounts.Product
import app.portfolio.LoanRules
import app.product.ProductService
import app.ui6.ResourceStringProvider
import app.util.sha256Hex
import loan.details.LoanConversionBannerView
import mvp.BasePresenter
import faq.model.common.uitoolkit.R
import io.reactivex.rxjava3.disposables.Disposable
import java.time.LocalDate
import java.util.LinkedHashSet

class LoanConversionPresenter(
    val productService: ProductService,
    val loansService: LoansService,
    val loanConversionService: LoanConversionService,
    val microWebAppsUrlFactory: MicroWebAppsUrlFactory
) : BasePresenter<LoanConversionBannerView>() {

    /**
     * onCleared casts every entry to Disposable, so only Disposables may be added here.
     */
    val pendingRequests: MutableCollection<Any> = LinkedHashSet()
    var loan: Loan? = null
    var account: Product? = null
    var stringProvider: ResourceStringProvider? = null
    var loanOffer: LoanTerms? = null
    /**
     * Fixed when the presenter is created, so every day count uses that date even if the presenter
     * outlives the day.
     */
    val today: LocalDate = LocalDate.now()
    override fun onCleared() {
        super.onCleared()
        pendingRequests.forEach { (it as Disposable).dispose() }
        // After disposal the set is emptied, so a later onCleared finds nothing to dispose.
        pendingRequests.clear()
    }

    fun showConversionOptions() {
        val loan = this.loan ?: return
        val account = this.account ?: return
        val ctx = this.stringProvider ?: return
        val loanOffer = this.loanOffer ?: return
        // A null day count from LoanRules.daysUntilDue(startDate, today) hides the banner and
        // stops here.
        val conversionOffered = LoanRules.daysUntilDue(account.startDate, today)
        if (conversionOffered == null) {
            requireView().hideBanner()
            return
        }

        // The title string is a format pattern whose one argument is the day count after toInt.
        val title =
            ctx.getString(R.string.NDM_Loan_Conv_Title).format(conversionOffered.toInt())
        // With a parsed period fixation, the body starts with the selection-made label and
        // summarises the choice. Without one, one of three texts is chosen by loan type and
        // mortgage cap.
        val periodFixation = loanOffer.parsePeriodFixation()
        if (periodFixation != null) {
            val repaymentAmount = loanOffer.extraInstalmentInfo?.repaymentAmount
            // Null when the extra instalment info or its repayment amount is missing; otherwise
            // the amount is formatted with the symbol of its own currency.
            val formattedAmount: String? = if (repaymentAmount != null)
                repaymentAmount.amount.let { NumberFormats.formatWithSymbol(repaymentAmount.currencyCode, it) }
            else null
                val choiceMade = ctx.getString(R.string.NDM_Loan_Conv_Label_Selection_Made)
                // Only redemption == true takes this branch, and null counts as false. The result
                // reads "repayment: amount" and then "debiting account: name" on a second line,
                // with empty strings for missing values.
                val details = if (loanOffer.redemption == true) {
                    val repayment = ctx.getString(R.string.NDM_Loan_Conv_Repayment_3)
                    val debitingAccount =
                        "$repayment: ${formattedAmount ?: ""}\n${ctx.getString(R.string.NDM_Loan_Conv_Debiting_Account)}: ${loanOffer.extraInstalmentInfo?.debitingAccountName ?: ""}"
                    debitingAccount
                } else {
                    val years = periodFixation.year
                    val months = periodFixation.month
                    // Zero years and zero months show the variable-interest title. For example, 2
                    // years and 0 months give the binding-period title followed by the G_N_Years
                    // plural for 2 and a trailing space; the months label is omitted.
                    val noPeriod = years == 0 && months == 0
                    val yearsLabel =
                        if (years > 0) "${ctx.formatQuantity(arrayOf(years), R.plurals.G_N_Years, years)} " else ""
                    val monthsLabel =
                        if (months > 0) "${ctx.formatQuantity(arrayOf(months), R.plurals.G_N_Months, months)} " else ""
                    val duration = if (noPeriod) {
                        ctx.getString(R.string.Loans_Variable_Interest_DetailsTitle)
                    } else {
                        "${ctx.getString(R.string.Loans_InterestBindingPeriod_DetailsTitle)} $yearsLabel$monthsLabel"
                    }
                    // Only EMPLOYEE loans get a price label. For example, a rate of 2.5 plus
                    // discounts of 0.1 and 0.2 gives 2.8; if officialRate compares equal to 2.8,
                    // the market-price text is shown. A mismatch or any missing rate or discount
                    // gives the employee-discount text.
                    val marketPriceLabel =
                        if (loan.type === LoanType.EMPLOYEE) {
                            val currentRate = loanOffer.currentRate
                            val greenDiscount = loanOffer.greenDiscount
                            val customerDiscount = loanOffer.customerDiscount
                            val currentPrice =
                                if (greenDiscount != null && customerDiscount != null) currentRate?.add(greenDiscount.add(customerDiscount)) else null
                            if (currentPrice != null && loanOffer.officialRate?.let { currentPrice.compareTo(it) == 0 } == true) {
                                ctx.getString(R.string.NDM_Loan_Conv_Opt_Empl_Market_Price)
                            } else {
                                ctx.getString(R.string.NDM_Loan_Conv_Label_Selection_Made_Employee_Discount)
                            }
                        } else {
                            ""
                        }
                    // The extra amortisation line is added only when formattedAmount exists; the
                    // details then read duration, a space, the price label and that line.
                    val repaymentSection = formattedAmount?.let {
                        "\n${ctx.getString(R.string.NDM_Loan_Conv_Extra_Amortisation)}: $it"
                    } ?: ""
                    "$duration $marketPriceLabel$repaymentSection"
                }
                val body = "$choiceMade\n$details"
            // The call-to-action re-parses the fixation: a non-null result gives the update-loan
            // label, and null gives the link label.
            val cta = ctx.getString(
                if (loanOffer.parsePeriodFixation() != null) {
                    R.string.NDM_Loan_Conv_Label_Update_Loan
                } else {
                    R.string.NDM_Loan_Conv_Link
                }
            )
            requireView().showBanner(
                title,
                body,
                cta
            )
        } else {
            // Loan type is checked first, so the employee text wins even when a mortgage cap is
            // set. Otherwise a capAmount picks the cap text, and its absence picks the plain
            // customer text.
            val text = ctx.getString(
                if (loan.type === LoanType.EMPLOYEE) {
                    R.string.NDM_Loan_Conv_Text_Employees_w_Mortg_1
                } else if (loan.mortgageInfo?.capAmount != null) {
                    R.string.NDM_Loan_Conv_Text_Cust_w_Mortg_Cap_1
                } else {
                    R.string.NDM_Loan_Conv_Text_Cust_w_Mortg_2
                }
            )
            val cta = ctx.getString(
                if (loanOffer.parsePeriodFixation() != null) {
                    R.string.NDM_Loan_Conv_Label_Update_Loan
                } else {
                    R.string.NDM_Loan_Conv_Link
                }
            )
            requireView().showBanner(
                title,
                text,
                cta
            )
        }
    }

    /**
     * The loan's product row has loaded. It gives the account the day count is measured from; the
     * conversion terms of [loanId] are loaded next, and the banner is built once all inputs are set.
     */
    fun onLoanProductLoaded(product: Product, loanId: String) {
        // The account is stored before anything runs, so the immediate rebuild below and the later
        // terms callback both see it.
        account = product
        // The first lambda stores the value it receives as loanOffer and rebuilds the banner; the
        // second lambda does nothing.
        pendingRequests.add(
            loanConversionService.observeTerms(loanId).l({
                loanOffer = it
                showConversionOptions()
            }, { })
        )
        // Runs at once, using any terms already held, in case the other inputs are already set.
        showConversionOptions()
    }

    fun onLoanLoaded(loan: Loan) {
        // Storing the loan and then rebuilding lets the loan arrive before or after the product
        // and terms.
        this.loan = loan
        showConversionOptions()
    }

    /**
     * Opens the loan conversion web app for the loan, in the [variant]'s country. The loan id is
     * sent hashed in the l_id parameter, as the other loan web apps take it.
     */
    fun onConversionBannerClicked(variant: String) {
        // Nothing opens until onLoanLoaded has set a loan.
        val loan = this.loan ?: return
        requireView().openWebApp(
            "${microWebAppsUrlFactory.baseUrl()}/loan-conversion?country=$variant&l_id=${loan.id.sha256Hex()}"
        )
    }

}
