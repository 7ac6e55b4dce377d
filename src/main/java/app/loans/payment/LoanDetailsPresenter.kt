/*
 * Builds the ordered list of rows for a loan details screen from one Loan and passes it to the
 * view in a single call. buildItems picks one of two layouts. The first is a compact list, used
 * for variant level 0 when the product code is not CBPBTL, and for every HKNOK loan. The second is
 * a sectioned list with balance, flexi, interest, sub-loan, latest and outstanding payment,
 * repayment schedule, provider and terms rows. Helper methods append shared row groups to the same
 * mutable list, so the on-screen order is the call order. Variant level, feature flags and
 * LoanField rules decide which optional rows appear, and most rows are skipped when their value is
 * null, empty or not positive.
 */
package app.loans.payment

import adapter.BankHeaderItem
import adapter.DetailItem
import adapter.KeyedSingleDetail
import adapter.PresentedDetail
import adapter.TitleValueItem
import app.common.features.FeatureFlags
import app.factories.formatAmount
import app.factories.formatInteger
import app.factories.formatPercent
import app.factories.formatWithSymbolOrDefault
import app.loan.InterestRateDetails
import app.loan.Loan
import app.loan.LoanAmount
import app.loan.LoanField
import app.loan.OverdueStatus
import app.loan.items.BackgroundTextItemModel
import app.loan.items.DoubleTextItemModel
import app.loan.items.LinkItemModel
import app.loans3.LoansService
import app.payments.accounts.ProductSubCategory
import app.portfolio.LoanRules
import app.session2.ServerClock
import app.ui.accounts.ProductIconTextItem
import app.ui6.ResourceStringProvider
import com.cydalia.ncc.R as NccResources
import nb.common.config.AppVariant
import nb.common.config.FeatureFlag
import nb.common.format.DateFormatter
import nb.common.format.keyDateStringEnd
import faq.model.common.uitoolkit.R
import java.math.BigDecimal
import java.time.Month
import java.time.format.TextStyle
import java.util.Locale

/**
 * Presenter for the loan details list. It keeps the constructor's package name for string lookups
 * and passes the other arguments to BaseLoanPresenter, whose variant, features, stringProvider and
 * view are used throughout.
 */
class LoanDetailsPresenter(
    features: FeatureFlags,
    variant: AppVariant,
    loanService: LoansService,
    private val packageName: String,
) : BaseLoanPresenter(features, variant, loanService) {

    /**
     * Holds the loan from the latest buildItems call. buildItems assigns it before building any
     * row because addBalanceDetails reads productCode and overdraftLimit from here. Calling
     * addBalanceDetails before the first buildItems throws UninitializedPropertyAccessException.
     */
    lateinit var loan: Loan

    /**
     * Rebuilds the whole row list on each call and ends by giving the view a copy of it. Nothing
     * from an earlier call is reused except the stored loan field, which is overwritten first.
     */
    override fun buildItems(loan: Loan) {
        this.loan = loan

        // Rows are appended in display order. BankHeaderItem entries act as section headers for
        // the rows that follow them until the next header.
        val items = mutableListOf<DetailItem>()

        // Both layouts start with this data section header, so the list is never empty when handed
        // to the view.
        items.add(
            BankHeaderItem(
                R.string.Loans_LoanData_SectionTitle,
                NccResources.attr.ncc_primaryBackground
            )
        )

        // Chooses the layout. The compact branch runs when the level is 0 and the code is not
        // CBPBTL, or whenever the code is HKNOK at any level. Example: level 0 with CBPBTL goes to
        // the else branch, level 3 with HKNOK stays here, and level 1 with any other code goes to
        // the else branch.
        if ((variant.level == 0 && loan.productCode != "CBPBTL") || loan.productCode == "HKNOK") {
            // The balance title depends on the code: HKNOK gets the multi-currency title and any
            // other code the plain balance title. The balance keeps its sign here, unlike
            // addBalanceDetails, which usually shows the absolute value.
            loan.loanAmount?.let { loanAmount ->
                val title = when (loan.productCode) {
                    "HKNOK" -> R.string.Loans_MultiCurrencyBalance_DetailsTitle
                    else -> R.string.Loans_Balance_DetailsTitle
                }
                items.add(TitleValueItem(loanAmount.balance.formatAmount(), title, null))
                // The unallocated amount follows the balance immediately and appears only when its
                // feature flag is on and the amount is set.
                addUnallocatedAmountDetails(items, loanAmount)
            }

            // Next payment yields two rows, amount first and due date second. Both are skipped
            // together when nextPayment is null.
            loan.nextPayment?.let { nextPayment ->
                items.add(
                    TitleValueItem(
                        nextPayment.amount.formatAmount(),
                        R.string.Loans_NextPayment_DetailsTitle,
                        null
                    )
                )
                items.add(
                    TitleValueItem(
                        DateFormatter.instance().format(nextPayment.date),
                        R.string.Loans_NextDueDate_DetailsTitle,
                        null
                    )
                )
            }

            // Read once and reused below for the reference rate, interest expense, period end and
            // next fixing date rows.
            val interestRate = loan.interestRate
            // The current rate is shown only when both the rate details and their currentRate are
            // present. This layout never shows interestRate itself.
            interestRate?.currentRate?.let { currentRate ->
                items.add(
                    TitleValueItem(
                        currentRate.formatPercent(),
                        R.string.Loans_CurrentInterestRate_DetailsTitle,
                        null
                    )
                )
            }

            // The let guards on the debiting account, and the row then reads it again through
            // repaymentPlan.
            loan.repaymentPlan?.debitingAccount?.let {
                items.add(
                    TitleValueItem(
                        loan.repaymentPlan!!.debitingAccount,
                        R.string.Loans_DebitingAccount_DetailsTitle,
                        null
                    )
                )
            }

            // In this layout the owners row sits before the name row. In the other layout it comes
            // after the debt-at-end row.
            addOwnerDetails(items, loan)

            // The name row is built from the whole loan with an edit icon and an edit-nickname
            // label. The other layout shows the name as plain text instead.
            items.add(
                ProductIconTextItem(
                    R.string.G_Name,
                    loan,
                    R.drawable.edit,
                    R.string.G_EditNickname
                )
            )

            // Mortgage property address, shown only when the financed object and its mortgage
            // property both exist.
            loan.financedObject?.loanMortgageProperty?.let { mortgageProperty ->
                items.add(
                    TitleValueItem(
                        mortgageProperty.address,
                        R.string.Loans_Address_DetailsTitle,
                        null
                    )
                )
            }

            // Currency depends on a LoanField rule evaluated for this loan and variant, not on
            // whether the currency value is present.
            if (LoanField.CURRENCY.isEnabled(loan, variant)) {
                items.add(
                    TitleValueItem(
                        loan.currency,
                        R.string.Loans_Currency_DetailsTitle,
                        null
                    )
                )
            }

            // Branch id is shown whenever set, with no field rule attached.
            loan.branchId?.let { branchId ->
                items.add(
                    TitleValueItem(
                        branchId,
                        R.string.Loans_BranchId_DetailsTitle,
                        null
                    )
                )
            }

            // When LOAN_PRODUCT_ID is enabled, the loan id takes the local-number title and the
            // IBAN below moves to the IBAN title. When it is disabled, the id is hidden and the
            // IBAN is labelled as the local number.
            if (LoanField.LOAN_PRODUCT_ID.isEnabled(loan, variant)) {
                items.add(
                    TitleValueItem(
                        loan.id,
                        R.string.Loans_LocalNumber_DetailsTitle,
                        null
                    )
                )
            }

            // Follows the same pattern as the debiting account: guard on the BIC, then read it
            // again for the row.
            loan.repaymentPlan?.bic?.let {
                items.add(
                    TitleValueItem(
                        loan.repaymentPlan!!.bic,
                        R.string.Loans_BIC_DetailsTitle,
                        null
                    )
                )
            }

            // An empty IBAN adds no row. The title follows the same LOAN_PRODUCT_ID check as the
            // id row above, so the id and the IBAN never both carry the local-number title in this
            // layout.
            if (loan.iban.isNotEmpty()) {
                items.add(
                    if (LoanField.LOAN_PRODUCT_ID.isEnabled(loan, variant)) {
                        TitleValueItem(
                            loan.iban,
                            R.string.Loans_IBAN_DetailsTitle,
                            null
                        )
                    } else {
                        TitleValueItem(
                            loan.iban,
                            R.string.Loans_LocalNumber_DetailsTitle,
                            null
                        )
                    }
                )
            }

            // In this layout, flexi amounts appear only for HKNOK. The credit limit comes from
            // minimumAmount and the available funds from availableAmount, both formatted with
            // formatAmount rather than the symbol formatter used in the other layout.
            if (loan.flexiPayment != null && loan.productCode == "HKNOK") {
                items.add(
                    TitleValueItem(
                        loan.flexiPayment!!.minimumAmount.formatAmount(),
                        R.string.Loans_CreditLimit_DetailsTitle,
                        null
                    )
                )

                items.add(
                    TitleValueItem(
                        loan.flexiPayment!!.availableAmount.formatAmount(),
                        R.string.G_Household_AvailableFunds_Mobile,
                        null
                    )
                )
            }

            // Only the date of the latest payment is shown here. The full latest-payment section
            // exists only in the other layout.
            loan.latestPayment?.date?.let { date ->
                items.add(
                    TitleValueItem(
                        DateFormatter.instance().format(date),
                        R.string.Loans_PreviousPaymentDate_DetailsTitle,
                        null
                    )
                )
            }

            // Interest extras taken from the rate details read above. The whole block is skipped
            // when the loan has no interest rate.
            interestRate?.also { interestRate ->
                if (interestRate.referenceRate != null && LoanField.REFERENCE_RATE.isEnabled(loan, variant)) {
                    items.add(
                        TitleValueItem(
                            stringProvider.getString(interestRate.referenceRate.textRes),
                            R.string.Loans_ReferenceRate_DetailsTitle,
                            null
                        )
                    )
                }
                // The title is a format string filled with the current year from ServerClock
                // rather than the device clock, so a server year Y puts Y into the title. The
                // amount is shown as an absolute value, so a stored -1234.50 appears as 1234.50.
                interestRate.interestExpense?.let {
                    val text = stringProvider.getFormattedString(
                        R.string.Loans_InterestExpense_DetailsTitle, ServerClock.serverTime().year
                    )
                    // Built as a PresentedDetail with preformatted title text, because this title
                    // needs a runtime argument that a bare resource id cannot carry.
                    items.add(
                        PresentedDetail(
                            text,
                            0,
                            it.abs().formatAmount()
                        )
                    )
                }
                // The period end needs both the date and the INTEREST_PERIOD rule for this loan.
                // addInterestDetails in the other layout shows the period end without the rule.
                if (interestRate.interestPeriodEnd != null && LoanField.INTEREST_PERIOD.isEnabled(loan, variant)) {
                    items.add(
                        TitleValueItem(
                            DateFormatter.instance().format(interestRate.interestPeriodEnd),
                            R.string.Loans_InterestPeriodEndDate_DetailsTitle,
                            null
                        )
                    )
                }
            }

            // Granted amount and remaining-principal date, each added on its own when set, so
            // either can appear without the other.
            if (loan.loanAmount != null) {
                if (loan.loanAmount!!.granted != null) {
                    items.add(
                        TitleValueItem(
                            loan.loanAmount!!.granted!!.formatAmount(),
                            R.string.Loans_Granted_DetailsTitle,
                            null
                        )
                    )
                }
                // The remaining-principal title is paired with lastUpdatedDate, so the value
                // displayed is a date, not an amount.
                if (loan.loanAmount!!.lastUpdatedDate != null) {
                    items.add(
                        TitleValueItem(
                            DateFormatter.instance().format(loan.loanAmount!!.lastUpdatedDate!!),
                            R.string.Loans_RemainingPrincipalAt_DetailsTitle,
                            null
                        )
                    )
                }
            }

            // Repayment plan fields, each shown only when present.
            if (loan.repaymentPlan != null) {
                if (loan.repaymentPlan!!.interestOnlyUntil != null) {
                    items.add(
                        TitleValueItem(
                            DateFormatter.instance().format(loan.repaymentPlan!!.interestOnlyUntil!!),
                            R.string.Loans_InterestOnlyUntilDate_DetailsTitle,
                            null
                        )
                    )
                }
                // Zero payment dates per year counts as unset and is hidden. A value of 12 is
                // shown as "12" with no locale formatting.
                if (loan.repaymentPlan!!.paymentDatesPerYear != 0) {
                    items.add(
                        TitleValueItem(
                            loan.repaymentPlan!!.paymentDatesPerYear.toString(),
                            R.string.Loans_PaymentDatesPerYear_DetailsTitle,
                            null
                        )
                    )
                }
                // Last payment date taken from the repayment plan. The other layout takes it from
                // finalPaymentDate under the same title.
                if (loan.repaymentPlan!!.lastPaymentDate != null) {
                    items.add(
                        TitleValueItem(
                            DateFormatter.instance().format(loan.repaymentPlan!!.lastPaymentDate!!),
                            R.string.Loans_LastPayment_DetailsTitle,
                            null
                        )
                    )
                }
            }

            // In this layout the next fixing date comes after the repayment dates. In the other
            // layout addInterestDetails places it among the interest rows.
            interestRate?.nextFixingDate?.also {
                items.add(
                    TitleValueItem(
                        DateFormatter.instance().format(it),
                        R.string.Loans_NextInterestFixingDate_DetailsTitle,
                        null
                    )
                )
            }
            // Refinancing date and yearly admin fee, the fee formatted as a percentage rather than
            // an amount.
            if (loan.repaymentPlan != null) {
                if (loan.repaymentPlan!!.refinancingDate != null) {
                    items.add(
                        TitleValueItem(
                            DateFormatter.instance().format(loan.repaymentPlan!!.refinancingDate!!),
                            R.string.Loans_RefinancingDate_DetailsTitle,
                            null
                        )
                    )
                }
                if (loan.repaymentPlan!!.adminFeePerYear != null) {
                    items.add(
                        TitleValueItem(
                            loan.repaymentPlan!!.adminFeePerYear!!.formatPercent(),
                            R.string.Loans_AdminFeePerYear_DetailsTitle,
                            null
                        )
                    )
                }
            }
        } else {
            // In the sectioned layout a non-empty IBAN always uses the local-number title, with no
            // LOAN_PRODUCT_ID check.
            if (loan.iban.isNotEmpty()) {
                items.add(
                    TitleValueItem(
                        loan.iban,
                        R.string.Loans_LocalNumber_DetailsTitle,
                        null
                    )
                )
            }
            // Restricted loans skip everything from the name down to the repayments link. They
            // still get the provider and terms rows that follow this block, and the IBAN above.
            if (!LoanRules.isRestricted(loan)) {
                // When fallbackName is null, the name comes from fallbackNameFor, which is given
                // the string provider and this presenter's package name.
                items.add(
                    TitleValueItem(
                        loan.fallbackName ?: loan.fallbackNameFor(stringProvider, packageName),
                        R.string.G_Name,
                        null
                    )
                )
                // Only CBPBTL loses the granted amount. Balance and unallocated amount are still
                // added for every loan with a loanAmount.
                loan.loanAmount?.let { loanAmount ->
                    addBalanceDetails(
                        items,
                        loanAmount,
                        loan.productCode != "CBPBTL"
                    )
                }

                // The overdue status row appears only for status DEL, and its value text comes
                // from that status's own resource.
                if (loan.outstandingPayment != null && loan.outstandingPayment!!.overdueStatus == OverdueStatus.DEL) {
                    items.add(
                        PresentedDetail(
                            textResId = R.string.Loans_StatusOfOverdueLoan_DetailsTitle,
                            secondaryTextResId = loan.outstandingPayment!!.overdueStatus!!.textRes
                        )
                    )
                }
                // Flexi rows appear for FI60100 or for any code in checkedLoanCodes. Other codes
                // with a flexiPayment show nothing. Values use formatWithSymbolOrDefault rather
                // than formatAmount.
                if (loan.flexiPayment != null) {
                    val showFlexi = when {
                        loan.productCode == "FI60100" -> true
                        loan.productCode in LoanRules.checkedLoanCodes -> true
                        else -> false
                    }
                    if (showFlexi) {
                        items.add(
                            TitleValueItem(
                                loan.flexiPayment!!.minimumAmount.formatWithSymbolOrDefault(),
                                R.string.Loans_CreditLimit_DetailsTitle,
                                null
                            )
                        )
                        items.add(
                            TitleValueItem(
                                loan.flexiPayment!!.availableAmount.formatWithSymbolOrDefault(),
                                R.string.Moneybar_Free_To_Spend,
                                null
                            )
                        )
                        // The spent amount is hidden for codes in checkedLoanCodes. Of the two
                        // cases above, only FI60100 gets it, and only while that code is not also
                        // in the set.
                        if (loan.productCode !in LoanRules.checkedLoanCodes) {
                            items.add(
                                TitleValueItem(
                                    loan.flexiPayment!!.spentAmount.formatWithSymbolOrDefault(),
                                    R.string.Loans_Spent_DetailsTitle,
                                    null
                                )
                            )
                        }
                    }
                }

                // Paid, drawn and undrawn amounts are each added whenever set, with their sign
                // unchanged.
                loan.loanAmount?.paid?.let {
                    items.add(TitleValueItem(it.formatAmount(), R.string.Loans_Paid_DetailsTitle, null))
                }

                loan.loanAmount?.drawn?.let {
                    items.add(TitleValueItem(it.formatAmount(), R.string.Loans_DrawnAmount_DetailsTitle, null))
                }

                loan.loanAmount?.undrawn?.let {
                    items.add(TitleValueItem(it.formatAmount(), R.string.Loans_UndrawnAmount_DetailsTitle, null))
                }

                // Both field rules are evaluated here for this loan and passed in, because
                // addInterestDetails itself only checks values. nextPaymentDateText is shown there
                // under the interest binding period title.
                loan.interestRate?.also { interestRate ->
                    val hasInterestBindingPeriod = LoanField.INTEREST_PERIOD.isEnabled(loan, variant)
                    val hasReferenceRate = LoanField.REFERENCE_RATE.isEnabled(loan, variant)
                    addInterestDetails(
                        items,
                        interestRate,
                        loan.nextPaymentDateText,
                        hasInterestBindingPeriod,
                        hasReferenceRate
                    )
                }

                // First drawdown date, shown only in this layout.
                loan.firstDrawDownDate?.let { firstDrawDownDate ->
                    items.add(
                        TitleValueItem(
                            DateFormatter.instance().format(firstDrawDownDate),
                            R.string.Loans_FirstDrawDownDate_DetailsTitle,
                            null
                        )
                    )
                }

                // Debt at end is shown only when strictly positive, so zero and negative values
                // are dropped.
                loan.repaymentPlan?.debtAtEnd?.let { debtAtEnd ->
                    if (debtAtEnd > BigDecimal.ZERO) {
                        items.add(TitleValueItem(debtAtEnd.formatAmount(), R.string.Loans_DebtAtEnd_DetailsTitle, null))
                    }
                }

                // In this layout the owners row follows the balance, flexi, interest and drawdown
                // rows.
                addOwnerDetails(items, loan)

                // Currency uses the same LoanField rule as in the compact layout.
                if (LoanField.CURRENCY.isEnabled(loan, variant)) {
                    items.add(TitleValueItem(loan.currency, R.string.Loans_Currency_DetailsTitle, null))
                }

                // Name and registration number of the financed object, each skipped when empty.
                if (loan.financedObject != null) {
                    if (loan.financedObject!!.name.isNotEmpty()) {
                        items.add(
                            TitleValueItem(
                                loan.financedObject!!.name,
                                R.string.Loans_ObjectPaid_DetailsTitle,
                                null
                            )
                        )
                    }
                    if (loan.financedObject!!.id.isNotEmpty()) {
                        items.add(
                            TitleValueItem(
                                loan.financedObject!!.id,
                                R.string.Loans_ObjectRegNumber_DetailsTitle,
                                null
                            )
                        )
                    }
                }

                // Sub-loans are listed only at variant level 3. Each gets a keyed title made of
                // the section title plus a 1-based index, so the third sub-loan's title ends in "
                // 3".
                if (variant.level == 3) {
                    loan.subAgreements?.let { subLoans ->
                        val baseTitle = stringProvider.getString(R.string.Loans_SubLoan_SectionTitle)
                        subLoans.forEachIndexed { i, subLoan ->
                            items.add(KeyedSingleDetail("$baseTitle ${i + 1}"))
                            // Sub-loans always pass true for hasGranted, so the CBPBTL rule does
                            // not apply to them. addBalanceDetails still reads productCode and
                            // overdraftLimit from the parent loan, so the parent decides the sign
                            // of each sub-loan balance.
                            subLoan.amount?.let { subLoanAmount ->
                                addBalanceDetails(items, subLoanAmount, true)
                                if (subLoanAmount.paid != null) {
                                    items.add(
                                        TitleValueItem(
                                            subLoanAmount.paid!!.formatAmount(),
                                            R.string.Loans_Paid_DetailsTitle,
                                            null
                                        )
                                    )
                                }
                            }
                            // For sub-loans the binding period is passed where the next-payment
                            // text usually goes. The period start is always allowed and the
                            // reference rate name is never shown.
                            subLoan.interest?.let { subLoanRate ->
                                addInterestDetails(
                                    items,
                                    subLoanRate,
                                    subLoan.interestBindingPeriod,
                                    true,
                                    false
                                )
                            }
                            // The instalment count is shown only when above zero, so null, 0 and
                            // negative values add nothing.
                            if (subLoan.numberOfInstalments != null && subLoan.numberOfInstalments!! > 0) {
                                items.add(
                                    TitleValueItem(
                                        subLoan.numberOfInstalments.toString(),
                                        R.string.Loans_NumberOfInstalments_DetailsTitle,
                                        null
                                    )
                                )
                            }
                            // Instalment amount of the sub-loan, added when set.
                            if (subLoan.instalment != null) {
                                items.add(
                                    TitleValueItem(
                                        subLoan.instalment!!.formatAmount(),
                                        R.string.Loans_InstalmentAmount_DetailsTitle,
                                        null
                                    )
                                )
                            }
                        }
                    }
                }

                // The latest payment section appears only when its total is above zero. Inside
                // run, total resolves on the latest payment itself.
                loan.latestPayment?.run {
                    if (total > BigDecimal.ZERO) {
                        items.add(
                            BankHeaderItem(
                                R.string.Loans_LatestPayment_SectionTitle,
                                NccResources.attr.ncc_primaryBackground
                            )
                        )
                        // Values are read into locals first. Each optional row is skipped when its
                        // value is null, and the total instalment row always closes the section.
                        loan.latestPayment?.also { latestPayment ->
                            val instalment = latestPayment.instalment
                            val interest = latestPayment.interest
                            val fees = latestPayment.fees
                            val amount = latestPayment.totalAmount
                            val date = latestPayment.loanDate
                            val newArrangementFee = latestPayment.newArrangementFee
                            val penaltyInterest = latestPayment.penaltyInterest
                            val accountManagementFee = latestPayment.accountManagementFee
                            val reminderFee = latestPayment.reminderFee
                            val surplus = latestPayment.surplus
                            // The payment date uses the generic date title in this section.
                            if (date != null) {
                                items.add(
                                    TitleValueItem(
                                        DateFormatter.instance().format(date),
                                        R.string.Loans_Date_DetailsTitle,
                                        null
                                    )
                                )
                            }
                            if (instalment != null) {
                                items.add(
                                    TitleValueItem(
                                        instalment.formatAmount(),
                                        R.string.Loans_InstalmentAmount_DetailsTitle,
                                        null
                                    )
                                )
                            }
                            if (surplus != null) {
                                items.add(
                                    TitleValueItem(
                                        surplus.formatAmount(),
                                        R.string.Loans_Surplus_DetailsTitle,
                                        null
                                    )
                                )
                            }
                            if (interest != null) {
                                items.add(
                                    TitleValueItem(
                                        interest.formatAmount(),
                                        R.string.Loans_InterestAmount_DetailsTitle,
                                        null
                                    )
                                )
                            }
                            // Fees need both a value and the PAYMENT_FEES rule for this loan.
                            if (fees != null && LoanField.PAYMENT_FEES.isEnabled(loan, variant)) {
                                items.add(
                                    TitleValueItem(
                                        fees.formatAmount(),
                                        R.string.Loans_PaymentFees_DetailsTitle,
                                        null
                                    )
                                )
                            }
                            if (newArrangementFee != null) {
                                items.add(
                                    TitleValueItem(
                                        newArrangementFee.formatAmount(),
                                        R.string.Loans_NewArrangementFee_DetailsTitle,
                                        null
                                    )
                                )
                            }
                            // The account management fee is shown under the
                            // next-account-management-fee title.
                            if (accountManagementFee != null) {
                                items.add(
                                    TitleValueItem(
                                        accountManagementFee.formatAmount(),
                                        R.string.Loans_NextAccountMgmtFee_DetailsTitle,
                                        null
                                    )
                                )
                            }
                            if (reminderFee != null) {
                                items.add(
                                    TitleValueItem(
                                        reminderFee.formatAmount(),
                                        R.string.Loans_ReminderFee_DetailsTitle,
                                        null
                                    )
                                )
                            }
                            if (penaltyInterest != null) {
                                items.add(
                                    TitleValueItem(
                                        penaltyInterest.formatAmount(),
                                        R.string.Loans_PenaltyInterest_DetailsTitle,
                                        null
                                    )
                                )
                            }
                            // The total row uses totalAmount, a separate property from the total
                            // that gates the section.
                            items.add(
                                TitleValueItem(
                                    amount.formatAmount(),
                                    R.string.Loans_TotalInstalment_DetailsTitle,
                                    null
                                )
                            )
                        }
                    }
                }

                // The outstanding section is gated by a positive total, like the latest payment
                // section. It adds default interest and insurance and labels the date as the
                // payment taken into account.
                loan.outstandingPayment?.run {
                    if (total > BigDecimal.ZERO) {
                        items.add(
                            BankHeaderItem(
                                R.string.Loans_OutstandingPayment_SectionTitle,
                                NccResources.attr.ncc_primaryBackground
                            )
                        )
                        loan.outstandingPayment?.also { outstandingPayment ->
                            val instalment = outstandingPayment.instalment
                            val interest = outstandingPayment.interest
                            val defaultInterest = outstandingPayment.defaultInterest
                            val fees = outstandingPayment.fees
                            val insurance = outstandingPayment.insurance
                            val amount = outstandingPayment.totalAmount
                            val date = outstandingPayment.loanDate
                            val newArrangementFee = outstandingPayment.newArrangementFee
                            val penaltyInterest = outstandingPayment.penaltyInterest
                            val accountManagementFee = outstandingPayment.accountManagementFee
                            val reminderFee = outstandingPayment.reminderFee
                            if (date != null) {
                                items.add(
                                    TitleValueItem(
                                        DateFormatter.instance().format(date),
                                        R.string.Loans_PaymentTakenIntoAccount_DetailsTitle,
                                        null
                                    )
                                )
                            }
                            if (instalment != null) {
                                items.add(
                                    TitleValueItem(
                                        instalment.formatAmount(),
                                        R.string.Loans_InstalmentAmount_DetailsTitle,
                                        null
                                    )
                                )
                            }
                            if (interest != null) {
                                items.add(
                                    TitleValueItem(
                                        interest.formatAmount(),
                                        R.string.Loans_InterestAmount_DetailsTitle,
                                        null
                                    )
                                )
                            }
                            // Default interest needs the DEFAULT_INTEREST rule as well as a value.
                            if (defaultInterest != null && LoanField.DEFAULT_INTEREST.isEnabled(
                                    loan,
                                    variant
                                )
                            ) {
                                items.add(
                                    TitleValueItem(
                                        defaultInterest.formatAmount(),
                                        R.string.Loans_DefaultInterestAmount_DetailsTitle,
                                        null
                                    )
                                )
                            }
                            if (fees != null && LoanField.PAYMENT_FEES.isEnabled(loan, variant)) {
                                items.add(
                                    TitleValueItem(
                                        fees.formatAmount(),
                                        R.string.Loans_PaymentFees_DetailsTitle,
                                        null
                                    )
                                )
                            }
                            if (newArrangementFee != null) {
                                items.add(
                                    TitleValueItem(
                                        newArrangementFee.formatAmount(),
                                        R.string.Loans_NewArrangementFee_DetailsTitle,
                                        null
                                    )
                                )
                            }
                            if (accountManagementFee != null) {
                                items.add(
                                    TitleValueItem(
                                        accountManagementFee.formatAmount(),
                                        R.string.Loans_NextAccountMgmtFee_DetailsTitle,
                                        null
                                    )
                                )
                            }
                            if (reminderFee != null) {
                                items.add(
                                    TitleValueItem(
                                        reminderFee.formatAmount(),
                                        R.string.Loans_ReminderFee_DetailsTitle,
                                        null
                                    )
                                )
                            }
                            if (penaltyInterest != null) {
                                items.add(
                                    TitleValueItem(
                                        penaltyInterest.formatAmount(),
                                        R.string.Loans_PenaltyInterest_DetailsTitle,
                                        null
                                    )
                                )
                            }
                            // Insurance needs the INSURANCE rule and is the last optional row
                            // before the total.
                            if (insurance != null && LoanField.INSURANCE.isEnabled(loan, variant)) {
                                items.add(
                                    TitleValueItem(
                                        insurance.formatAmount(),
                                        R.string.Loans_InsuranceAmount_DetailsTitle,
                                        null
                                    )
                                )
                            }
                            // Closes the section with totalAmount, added even if every optional
                            // row above was skipped.
                            items.add(
                                TitleValueItem(
                                    amount.formatAmount(),
                                    R.string.Loans_OutstandingPaymentsTotal_DetailsTitle,
                                    null
                                )
                            )
                        }
                    }
                }

                // The schedule header is added whenever a plan exists, even if none of the rows
                // below turn out to be present.
                if (loan.repaymentPlan != null) {
                    items.add(
                        BankHeaderItem(
                            R.string.Loans_RepaymentSchedule_SectionTitle,
                            NccResources.attr.ncc_primaryBackground
                        )
                    )
                    loan.repaymentPlan?.let {
                        val instalmentFreeMonths = it.instalmentFreeMonths
                        val minInstalmentPercentage = it.minInstalmentPercentage
                        val intervalBetweenInstalments = it.intervalBetweenInstalments
                        val intervalBetweenInterest = it.intervalBetweenInterest
                        val paymentType = it.paymentType
                        val initialPaymentDate = it.initialPaymentDate
                        val finalPaymentDate = it.finalPaymentDate
                        val instalmentDate = it.instalmentDate
                        val nextInterestDueDate = it.nextInterestDueDate
                        val numberOfInstalments = it.numberOfInstalments
                        val loanAccountNumber = it.loanAccountNumber
                        val debitingAccountNumber = it.debitingAccountNumber
                        val paymentReference = it.paymentReference
                        // The DEL overdue status row is also added here, inside the schedule
                        // section, under the same condition as before.
                        if (loan.outstandingPayment != null && loan.outstandingPayment!!.overdueStatus == OverdueStatus.DEL) {
                            items.add(
                                PresentedDetail(
                                    textResId = R.string.Loans_StatusOfOverdueLoan_DetailsTitle,
                                    secondaryTextResId = loan.outstandingPayment!!.overdueStatus!!.textRes
                                )
                            )
                        }
                        // A missing outstanding payment or instalment counts as zero in the
                        // difference below.
                        val outstandingPaymentsAmount =
                            loan.outstandingPayment?.instalment ?: BigDecimal.ZERO
                        // The instalment shown is the absolute difference between the following
                        // payment's instalment and the outstanding instalment. Example: 1200 and
                        // 300 give 900, 300 and 1200 also give 900, and with no outstanding
                        // payment it stays 1200.
                        val nextPaymentInstalment = loan.followingPayment?.instalmentAmount
                        if (nextPaymentInstalment != null) {
                            items.add(
                                TitleValueItem(
                                    nextPaymentInstalment.subtract(outstandingPaymentsAmount)
                                        .abs()
                                        .formatAmount(),
                                    R.string.Loans_InstalmentAmount_DetailsTitle,
                                    null
                                )
                            )
                        }
                        // The available flexi amount comes from the following payment and is
                        // skipped for FI50000.
                        if (loan.followingPayment != null) {
                            val nextPaymentFlexi = loan.followingPayment!!.flexiPayment

                            if (nextPaymentFlexi != null && loan.productCode != "FI50000") {
                                items.add(
                                    TitleValueItem(
                                        nextPaymentFlexi.availableAmount.formatAmount(),
                                        R.string.Loans_AvailableFlexiAmount_DetailsTitle,
                                        null
                                    )
                                )
                            }
                        }
                        // Null month numbers are dropped and the rest go through Month.of, which
                        // throws for values outside 1 to 12. They are sorted January first and
                        // named in the device's default locale, so [3, null, 1] gives January then
                        // March on separate lines. The list is built once to test that it is
                        // non-empty and again for the row, so an empty or all-null list adds
                        // nothing.
                        if (instalmentFreeMonths != null) {
                            instalmentFreeMonths
                                .filterNotNull()
                                .map { Month.of(it.toInt()) }
                                .sorted()
                                .joinToString(
                                    separator = ",\n",
                                    transform = { month -> month.getDisplayName(TextStyle.FULL, Locale.getDefault()) }
                                )
                                .isNotEmpty()
                                .takeIf { it }?.run {
                                    items.add(
                                        TitleValueItem(
                                            instalmentFreeMonths
                                                .filterNotNull()
                                                .map { Month.of(it.toInt()) }
                                                .sorted()
                                                .joinToString(
                                                    separator = ",\n",
                                                    transform = { month -> month.getDisplayName(TextStyle.FULL, Locale.getDefault()) }
                                                ),
                                            R.string.Loans_InstalmentFreeMonths_DetailsTitle,
                                            null
                                        )
                                    )
                                }
                        }
                        // The minimum instalment percentage is shown only for the credit-loan
                        // sub-category.
                        if (loan.productSubCategory == ProductSubCategory.CREDIT_LOAN) {
                            minInstalmentPercentage?.let {
                                items.add(
                                    TitleValueItem(
                                        it.formatPercent(),
                                        R.string.Loans_MinInstalmentPercentage_DetailsTitle,
                                        null
                                    )
                                )
                            }
                        }
                        // Intervals are shown as a pluralised month count only when positive. For
                        // example, 3 passes quantity 3 and the formatted "3" as the format
                        // argument.
                        intervalBetweenInstalments?.takeIf { it > 0 }?.run {
                            items.add(
                                TitleValueItem(
                                    stringProvider.formatQuantity(
                                        resId = R.plurals.G_N_Months,
                                        quantity = this,
                                        formatArgs = arrayOf(this.formatInteger())
                                    ), R.string.Loans_PeriodBetweenInstalmentPaymentsInMonths_DetailsTitle,
                                    null
                                )
                            )
                        }
                        intervalBetweenInterest?.takeIf { it > 0 }?.run {
                            items.add(
                                TitleValueItem(
                                    stringProvider.formatQuantity(
                                        resId = R.plurals.G_N_Months,
                                        quantity = this,
                                        formatArgs = arrayOf(this.formatInteger())
                                    ), R.string.Loans_PeriodBetweenInterestPaymentsInMonths_DetailsTitle,
                                    null
                                )
                            )
                        }
                        // Payment type is shown through its own text resource.
                        if (paymentType != null) {
                            items.add(
                                TitleValueItem(
                                    stringProvider.getString(paymentType.textRes),
                                    R.string.Loans_PaymentType_DetailsTitle,
                                    null
                                )
                            )
                        }
                        // Next interest due date, added when set.
                        if (nextInterestDueDate != null) {
                            items.add(
                                TitleValueItem(
                                    DateFormatter.instance().format(nextInterestDueDate),
                                    R.string.Loans_NextInterestDueDate_DetailsTitle,
                                    null
                                )
                            )
                        }
                        // Instalment date, added when set.
                        if (instalmentDate != null) {
                            items.add(
                                TitleValueItem(
                                    DateFormatter.instance().format(instalmentDate),
                                    R.string.Loans_InstalmentDate_DetailsTitle,
                                    null
                                )
                            )
                        }
                        // The start date is hidden for CBPBTL, the same code whose granted amount
                        // is hidden above.
                        if (initialPaymentDate != null && loan.productCode != "CBPBTL") {
                            items.add(
                                TitleValueItem(
                                    DateFormatter.instance().format(initialPaymentDate),
                                    R.string.Loans_StartDate_DetailsTitle,
                                    null
                                )
                            )
                        }
                        // finalPaymentDate uses the last-payment title.
                        if (finalPaymentDate != null) {
                            items.add(
                                TitleValueItem(
                                    DateFormatter.instance().format(finalPaymentDate),
                                    R.string.Loans_LastPayment_DetailsTitle,
                                    null
                                )
                            )
                        }
                        if (numberOfInstalments != null && numberOfInstalments > 0) {
                            items.add(
                                TitleValueItem(
                                    numberOfInstalments.toString(),
                                    R.string.Loans_NumberOfInstalments_DetailsTitle,
                                    null
                                )
                            )
                        }
                        // The loan account number is shown only for code FIO and only when
                        // non-empty.
                        if (!loanAccountNumber.isNullOrEmpty() && loan.productCode == "FIO") {
                            items.add(TitleValueItem(loanAccountNumber, R.string.Loans_LoanAccount_DetailsTitle, null))
                        }
                        // The debiting account number is skipped when null or empty.
                        if (!debitingAccountNumber.isNullOrEmpty()) {
                            items.add(
                                TitleValueItem(
                                    debitingAccountNumber,
                                    R.string.Loans_DebitingAccount_DetailsTitle,
                                    null
                                )
                            )
                        }
                        // The payment reference is skipped when null or empty.
                        if (!paymentReference.isNullOrEmpty()) {
                            items.add(
                                TitleValueItem(
                                    paymentReference,
                                    R.string.Loans_PaymentReference_DetailsTitle,
                                    null
                                )
                            )
                        }
                        // The disclaimer appears when the code is in fiLoanCodes or the variant
                        // level is 2, and only when a repayment plan exists.
                        if (loan.productCode in LoanRules.fiLoanCodes || variant.level == 2) {
                            items.add(BackgroundTextItemModel(R.string.Loans_Disclaimer))
                        }
                    }
                }

                // The repayments link is added at level 3 when isApproved is true, with null
                // treated as not approved, or when the code is in swedishLoanCodesA. A null code
                // is checked as an empty string.
                if (variant.level == 3 && (loan.isApproved == true || LoanRules.swedishLoanCodesA.contains(
                        loan.productCode ?: ""
                    ))
                ) {
                    // Clicking the link calls showLoanRepayments on this presenter.
                    items.add(
                        DoubleTextItemModel(
                            title = R.string.Loans_Repayments_Link,
                            info = R.string.Loans_Repayments_LinkInfo,
                            iconRes = R.drawable.bottomnavi_icon_payments,
                            onClick = { showLoanRepayments() }
                        )
                    )
                }
            }

            // Provider text comes from a named string resource if given, else from the product code groups
            val providerIdRes: Int = when {
                // Without an account number, the provider comes from the first entry in
                // bankLoanCodesByName whose code group contains the product code. The entry's key
                // is used as a string resource id, and no match gives 0.
                loan.accountNumber == null -> {
                    val productCode = loan.productCode
                    // find stops at the first match in the map's iteration order, so a code listed
                    // in several groups resolves to the earliest group.
                    LoanRules.bankLoanCodesByName.entries.find { (_, codes) ->
                        productCode in codes
                    }?.key ?: 0
                }
                else -> (stringProvider as ResourceStringProvider).resources.getIdentifier(
                    loan.accountNumber,
                    "string",
                    packageName
                )
            }

            // 0 means no provider row. Either no code group matched, or no string resource named
            // after the account number exists in packageName, because getIdentifier returns 0
            // then. The account-number path needs stringProvider to be a ResourceStringProvider,
            // or the cast throws.
            if (providerIdRes != 0) {
                items.add(
                    BankHeaderItem(
                        R.string.Loans_LoanProvider,
                        NccResources.attr.ncc_primaryBackground
                    )
                )
                // The provider text follows its own section header.
                items.add(BackgroundTextItemModel(providerIdRes))
            }

            // A null product code becomes empty for the set check below.
            val productCode = loan.productCode.orEmpty()
            // The terms document link exists only at variant level 3 and only for the two codes
            // listed.
            val loanTermsUrl = if (variant.level == 3 && productCode in setOf(
                    "SE9731",
                    "SE9711"
                )
            ) {
                "https://www.bank.example/Images/154-13748/bolan-allmanna-villkor.pdf"
            } else null

            if (loanTermsUrl != null) {
                // The terms block has a keyed title, then a link row with a document icon, then
                // optional text based on the terms type.
                items.add(KeyedSingleDetail(R.string.Loans_LoanTerms_DetailsTitle))
                items.add(
                    LinkItemModel(
                        loanTermsUrl,
                        R.string.Loan_Details_General_Terms_Document_Link,
                        R.drawable.ic_text_document
                    )
                )
                // Only the customer and employee terms types have text. Any other or null type
                // gives 0 and no row.
                val termsRes = when (loan.termsType) {
                    Loan.TermsType.CUSTOMER -> R.string.Loans_LoanProvider_Customer_Terms
                    Loan.TermsType.EMPLOYEE -> R.string.Loans_LoanProvider_Employee_Terms
                    else -> 0
                }
                if (termsRes != 0) {
                    items.add(BackgroundTextItemModel(termsRes))
                }
            }
        }

        // Items are copied into a new ArrayList<Any> before reaching the view, so later changes to
        // items are not seen by the view.
        view.showDetails(ArrayList<Any>(items))
    }

    /** The repayments link was clicked: the view opens the loan's payback plan for [loanId]. */
    fun showLoanRepayments() {
        getView().onLoanIdChanged(loanId)
    }

    /**
     * Appends the granted amount first, but only when hasGranted is true and granted is set, as an
     * absolute value. Then it adds the balance and finally the unallocated amount. It relies on
     * the loan field assigned in buildItems.
     */
    fun addBalanceDetails(
        items: MutableList<DetailItem>,
        amount: LoanAmount,
        hasGranted: Boolean,
    ) {
        amount.granted?.takeIf { hasGranted }?.let {
            items.add(
                TitleValueItem(
                    it.abs().formatAmount(),
                    R.string.Loans_Granted_DetailsTitle,
                    null
                )
            )
        }
        // These are read from the stored loan, not from amount, so for sub-loans the parent's code
        // and overdraft limit decide the sign.
        val productCode = loan.productCode
        val overdraftLimit = loan.overdraftLimit
        // The balance keeps its sign only for DIVBO with an overdraft limit equal to zero.
        // compareTo treats 0 and 0.00 as equal, which BigDecimal equals would not. Example: -250
        // with DIVBO and limit 0.00 shows -250, while a limit of 500 or any other code shows 250.
        val balance = when {
            productCode == "DIVBO" && overdraftLimit != null && overdraftLimit.compareTo(BigDecimal.ZERO) == 0 -> amount.balance
            else -> amount.balance.abs()
        }
        items.add(TitleValueItem(balance.formatAmount(), R.string.Loans_Balance_DetailsTitle, null))
        addUnallocatedAmountDetails(items, amount)
    }

    /**
     * Appends interest rows for one set of rate details, used for both the loan and its sub-loans.
     * Rates, discounts, reference rate, cap, binding text, fixing and change dates and collar
     * appear in that order. Each row is skipped when its value is null. The two flags gate only
     * the period start and the reference rate name.
     */
    fun addInterestDetails(
        items: MutableList<DetailItem>,
        rate: InterestRateDetails,
        nextPaymentDateText: String?,
        hasInterestBindingPeriod: Boolean,
        hasReferenceRate: Boolean,
    ) {

        // When both rates exist, currentRate goes under the discount-rate title and interestRate
        // under the interest-rate title. With only one, that one uses the interest-rate title.
        // Example: 3.1 and 3.5 give two rows, and 3.1 alone gives one interest-rate row of 3.1.
        if (rate.interestRate != null && rate.currentRate != null) {
            items.add(
                TitleValueItem(
                    rate.currentRate.formatPercent(),
                    R.string.Loans_DiscountRate_DetailsTitle,
                    null
                )
            )
            items.add(
                TitleValueItem(
                    rate.interestRate.formatPercent(),
                    R.string.Loans_InterestRate_DetailsTitle,
                    null
                )
            )
        } else if (rate.currentRate != null) {
            items.add(
                TitleValueItem(
                    rate.currentRate.formatPercent(),
                    R.string.Loans_InterestRate_DetailsTitle,
                    null
                )
            )
        } else if (rate.interestRate != null) {
            items.add(
                TitleValueItem(
                    rate.interestRate.formatPercent(),
                    R.string.Loans_InterestRate_DetailsTitle,
                    null
                )
            )
        }
        // The period start needs the caller's flag, while the period end below is shown whenever
        // set.
        if (rate.interestPeriodStart != null && hasInterestBindingPeriod) {
            items.add(
                TitleValueItem(
                    DateFormatter.instance().format(rate.interestPeriodStart),
                    R.string.Loans_InterestPeriodStartDate_DetailsTitle,
                    null
                )
            )
        }
        if (rate.interestPeriodEnd != null) {
            items.add(
                TitleValueItem(
                    DateFormatter.instance().format(rate.interestPeriodEnd),
                    R.string.Loans_InterestPeriodEndDate_DetailsTitle,
                    null
                )
            )
        }
        // Discount rate and its end date, each added independently.
        if (rate.discountRate != null) {
            items.add(
                TitleValueItem(
                    rate.discountRate.formatPercent(),
                    R.string.Loans_InterestRateDiscount_DetailsTitle,
                    null
                )
            )
        }
        if (rate.discountRateEnd != null) {
            items.add(
                TitleValueItem(
                    DateFormatter.instance().format(rate.discountRateEnd),
                    R.string.Loans_DiscountRateEndDate_DetailsTitle,
                    null
                )
            )
        }
        // Green discount rate and its end date, each added independently.
        if (rate.greenDiscountRate != null) {
            items.add(
                TitleValueItem(
                    rate.greenDiscountRate.formatPercent(),
                    R.string.Loans_GreenDiscountRate_DetailsTitle,
                    null
                )
            )
        }
        if (rate.greenDiscountRateEnd != null) {
            items.add(
                TitleValueItem(
                    DateFormatter.instance().format(rate.greenDiscountRateEnd),
                    R.string.Loans_GreenDiscountRateEndDate_DetailsTitle,
                    null
                )
            )
        }
        // Effective interest rate, formatted as a percentage.
        if (rate.effectiveRate != null) {
            items.add(
                TitleValueItem(
                    rate.effectiveRate.formatPercent(),
                    R.string.Loans_EffectiveInterestRate_DetailsTitle,
                    null
                )
            )
        }
        // The reference rate name depends on the caller's flag, but its numeric value below does
        // not.
        if (rate.referenceRate != null && hasReferenceRate) {
            items.add(
                TitleValueItem(
                    stringProvider.getString(rate.referenceRate.textRes),
                    R.string.Loans_ReferenceRate_DetailsTitle,
                    null
                )
            )
        }
        // The value is hidden for CERIOBOR_3M and CERIOBOR_12M and shown for any other rate,
        // including a null referenceRate.
        if (rate.referenceRateValue != null) {
            when (rate.referenceRate) {
                InterestRateDetails.ReferenceRate.CERIOBOR_3M, InterestRateDetails.ReferenceRate.CERIOBOR_12M -> Unit
                else -> {
                    items.add(
                        TitleValueItem(
                            rate.referenceRateValue.formatPercent(),
                            R.string.Loans_ReferenceRateValue_DetailsTitle,
                            null
                        )
                    )
                }
            }
        }
        // For a rate cap, the percentage is always shown, the start date only when set, the end
        // date only outside variant level 3, and the fee only when set.
        if (rate.rateCap != null) {
            items.add(
                TitleValueItem(
                    rate.rateCap.percentage.formatPercent(),
                    R.string.Loans_InterestRateCapValue_DetailsTitle,
                    null
                )
            )
            if (rate.rateCap.startDate != null) {
                items.add(
                    TitleValueItem(
                        DateFormatter.instance().format(rate.rateCap.startDate),
                        R.string.Loans_InterestRateCapStartDate_DetailsTitle,
                        null
                    )
                )
            }
            // The end date is formatted with keyDateStringEnd rather than DateFormatter and is
            // skipped entirely at level 3.
            if (variant.level != 3) {
                items.add(
                    TitleValueItem(
                        rate.rateCap.endDate.keyDateStringEnd(),
                        R.string.Loans_InterestRateCapEndDate_DetailsTitle,
                        null
                    )
                )
            }
            if (rate.rateCap.capFee != null) {
                items.add(
                    TitleValueItem(
                        rate.rateCap.capFee.formatAmount(),
                        R.string.Loans_InterestRateCapCapFee_DetailsTitle,
                        null
                    )
                )
            }
        }
        // The caller supplies this text: the loan's nextPaymentDateText or a sub-loan's binding
        // period, shown under the binding period title.
        if (nextPaymentDateText != null) {
            items.add(
                TitleValueItem(
                    nextPaymentDateText,
                    R.string.Loans_InterestBindingPeriod_DetailsTitle,
                    null
                )
            )
        }
        // Next fixing date, added when set.
        rate.nextFixingDate?.also {
            items.add(
                TitleValueItem(
                    DateFormatter.instance().format(it),
                    R.string.Loans_NextInterestFixingDate_DetailsTitle,
                    null
                )
            )
        }
        // Change dates are formatted and joined one per line. A null or empty list adds nothing.
        if (rate.changeDates?.isNotEmpty() == true) {
            items.add(
                TitleValueItem(
                    rate.changeDates
                        .map { date -> DateFormatter.instance().format(date) }
                        .joinToString(separator = "\n", transform = { it }),
                    R.string.Loans_InterestChangeDates_DetailsTitle,
                    null
                )
            )
        }
        // For a collar, the max level and end date are always shown, the min level and start date
        // only when set.
        if (rate.collar != null) {
            items.add(
                TitleValueItem(
                    rate.collar.maxLevel.formatPercent(),
                    R.string.Loans_InterestRateCollarMaxLevel_DetailsTitle,
                    null
                )
            )
            if (rate.collar.minLevel != null) {
                items.add(
                    TitleValueItem(
                        rate.collar.minLevel.formatPercent(),
                        R.string.Loans_InterestRateCollarMinLevel_DetailsTitle,
                        null
                    )
                )
            }
            if (rate.collar.startDate != null) {
                items.add(
                    TitleValueItem(
                        DateFormatter.instance().format(rate.collar.startDate),
                        R.string.Loans_InterestRateCollarStartDate_DetailsTitle,
                        null
                    )
                )
            }
            items.add(
                TitleValueItem(
                    DateFormatter.instance().format(rate.collar.endDate),
                    R.string.Loans_InterestRateCollarEndDate_DetailsTitle,
                    null
                )
            )
        }
    }

    /**
     * Appends the unallocated amount as an absolute value, but only when the
     * LOAN_SHOW_UNALLOCATED_AMOUNT flag is enabled and the amount is set. Both layouts reach it
     * through their balance handling.
     */
    fun addUnallocatedAmountDetails(
        items: MutableList<DetailItem>,
        amount: LoanAmount,
    ) {
        if (features.isEnabled(FeatureFlag.LOAN_SHOW_UNALLOCATED_AMOUNT) && amount.unallocatedAmount != null) {
            items.add(
                TitleValueItem(
                    amount.unallocatedAmount.abs().formatAmount(),
                    R.string.Loans_Unallocated_Amount_DetailsTitle,
                    null
                )
            )
        }
    }

    fun addOwnerDetails(
        items: MutableList<DetailItem>,
        loan: Loan,
    ) {
        // Owners with empty names are dropped. Each line is the name, or the name followed by the
        // shared rate and " %", so a rate of 50 gives the name then "50 %". If every name is
        // empty, the text is empty and no row is added.
        if (loan.loanOwners.isNotEmpty()) {
            val ownersText =
                loan.loanOwners
                    .filter { it.name.isNotEmpty() }
                    .map {
                        it.sharedRatePercentage?.let { rate ->
                            it.name + " " + rate + " %"
                        } ?: it.name
                    }
                    .joinToString(
                        separator = "\n",
                        transform = { s -> s })

            if (ownersText.isNotEmpty()) {
                items.add(TitleValueItem(ownersText, R.string.Loans_Owner_DetailsTitle, null))
            }
        }
    }
}
