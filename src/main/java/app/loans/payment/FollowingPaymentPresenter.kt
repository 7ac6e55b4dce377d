/*
 * Builds the following-payment section of a loan's detail screen as one flat list of row models
 * and passes it to the view through showDetails. BaseLoanPresenter.onDetailsLoaded calls
 * buildItems after it clears the loading state. Product "FI50000" in INITIATED status takes a
 * short path that lists interest-increment figures. Every other loan gets a bar chart of its
 * payment components, followed by detail rows. The chart uses filtered local copies of the
 * amounts, while the rows read the original fields, so the two can disagree.
 */
package app.loans.payment

import app.common.features.FeatureFlags
import app.format.formatDateRange
import app.factories.formatOrDefault
import app.factories.formatWithSymbolOrDefault
import app.factories.formatWithUnit
import app.loan.FollowingPaymentModel.Disclaimer
import app.loan.Loan
import app.loan.LoanFeature
import app.loan.items.BarChartData
import disclaimers.DisclaimerItem
import app.loan.items.TextItemModel
import app.loan.utils.isFollowingPaymentHidden
import app.loans3.LoansService
import app.numbers.isPositive
import adapter.BankHeaderItem
import adapter.ItemException
import adapter.LabelItem
import com.cydalia.ncc.R.attr
import nb.common.config.AppVariant
import faq.model.common.uitoolkit.R.drawable
import faq.model.common.uitoolkit.R.string
import nb.features.loans.R.color
import java.math.BigDecimal
import java.math.BigDecimal.ZERO
import java.time.LocalDate
import com.cydalia.ncc.R as NccResources
import faq.model.common.uitoolkit.R as UiToolkitResources

class FollowingPaymentPresenter(
  features: FeatureFlags,
  variant: AppVariant,
  loanService: LoansService
) : BaseLoanPresenter(
  features, variant, loanService
) {

  /**
   * Reads the lateinit stringProvider on both paths, so it must be set before the first call. The
   * list is typed Any because headers, labels, charts, disclaimers and bare string resource ids
   * share it.
   */
  override fun buildItems(loan: Loan) {

    val items = ArrayList<Any>()

    // A hidden following payment returns before showDetails, so no list is sent to the view at
    // all.
    if (isFollowingPaymentHidden(loan)) {
      return
    }

    // Only this product code while INITIATED takes the interest-increment path; the same product
    // in any other status falls through to the general path below.
    if ("FI50000" == loan.productCode && loan.status == Loan.Status.INITIATED) {

      items.add(BankHeaderItem(string.Loans_FollowingInterest_SectionTitle, attr.ncc_primaryBackground))
      val followingPayment = loan.followingPayment

      // The notification text needs both the payment and a rate; if either is missing, only the
      // not-available label follows the header.
      if (followingPayment != null && loan.interestRate?.interestRate != null) {

        // The template gets three arguments in this order: the next payment amount with its
        // symbol, the raw interest rate, and the due date formatted as a range.
        val notificationWrapper = stringProvider.getString(string.Loans_InterestIncrement_Notification).run {
          format(followingPayment.nextPaymentAmount.formatWithSymbolOrDefault(), loan.interestRate?.interestRate, followingPayment.nextDueDate.formatDateRange())
        }

        items.add(LabelItem(notificationWrapper, 0, 0))
        items.add(ItemException(followingPayment.interestAmount.formatOrDefault(), string.Loans_InterestAmount_DetailsTitle, null))

        // Default interest gets a row only when present, while interest, fees and next payment are
        // listed regardless.
        if (followingPayment.defaultInterestAmount != null)
          items.add(ItemException(followingPayment.defaultInterestAmount.formatWithSymbolOrDefault(), string.Loans_DefaultInterestAmount_DetailsTitle, null))

        items.add(ItemException(followingPayment.paymentFees.formatOrDefault(), string.Loans_PaymentFees_DetailsTitle, null))
        items.add(ItemException(followingPayment.nextPaymentAmount.formatWithSymbolOrDefault(), string.Loans_NextPayment_DetailsTitle, null))

      } else
        items.add(LabelItem(string.Loans_InterestIncrementDetailsNotAvailable_Notification))
    } else {
      val loanAmount = loan.loanAmount

      // compareTo is used because BigDecimal.equals also compares scale, so 0.00 would not equal
      // ZERO. A zero-balance loan sends an empty list with no header. A null loanAmount skips this
      // check.
      if (loanAmount != null && loanAmount.balance.compareTo(ZERO) == 0) {
        view.showDetails(items)
        return
      }

      items.add(BankHeaderItem(string.Loans_FollowingPayment_SectionTitle, attr.ncc_primaryBackground))
      val followingPayment = loan.followingPayment

      // A missing payment, or one whose next amount is not above zero, adds only the not-available
      // string resource id after the header.
      if (followingPayment != null && followingPayment.nextPaymentAmount > ZERO) {

        // The val locals must be assigned exactly once, which happens in the with block below. The
        // var ones are later set to null when they are not positive, which keeps them out of the
        // chart.
        val instalmentAmount: BigDecimal?
        val interestAmount: BigDecimal?
        var defaultInterestAmount: BigDecimal?
        val paymentFees: BigDecimal?
        var nextAccountManagmentFee: BigDecimal?
        var insuranceAmount: BigDecimal?
        val totalToPay: BigDecimal
        val nextDueDate: LocalDate

        var newArrangementFee: BigDecimal? = null
        var reminderFee: BigDecimal? = null
        var penaltyInterest: BigDecimal? = null

        with(followingPayment) {
          instalmentAmount = this.instalmentAmount
          interestAmount = this.interestAmount
          defaultInterestAmount = this.defaultInterestAmount
          paymentFees = this.paymentFees
          nextAccountManagmentFee = nextAccountMgmtFee
          insuranceAmount = this.insuranceAmount
          totalToPay = this.totalToPay
          nextDueDate = this.nextDueDate
          newArrangementFee = this.newArrangementFee
          penaltyInterest = this.penaltyInterest
          reminderFee = this.reminderFee
        }

        // Each payment component is tied to one colour resource, from loan_color_1 to
        // loan_color_9, and segments are appended in this fixed order.
        val paymentDetailsData = ArrayList<BarChartData.Segment>()

        // The instalment segment is added whenever it is non-null, with no positivity check,
        // unlike every segment after it.
        instalmentAmount?.run {
          paymentDetailsData += BarChartData.Segment(this, color.loan_color_1, UiToolkitResources.string.Loans_InstalmentAmount_DetailsTitle)
        }

        if (interestAmount != null && interestAmount > ZERO)
          paymentDetailsData += BarChartData.Segment(interestAmount, color.loan_color_2, UiToolkitResources.string.Loans_InterestAmount_DetailsTitle)

        // Default interest needs a positive amount and the DEFAULT_INTEREST feature for this loan
        // and variant; otherwise it is nulled and adds no segment.
        defaultInterestAmount = if (defaultInterestAmount.isPositive && LoanFeature.DEFAULT_INTEREST.isAvailableFor(loan, variant))
          defaultInterestAmount else null
        defaultInterestAmount?.run {
          paymentDetailsData += BarChartData.Segment(this, color.loan_color_3, string.Loans_DefaultInterestAmount_DetailsTitle)
        }

        // Payment fees need a positive amount and the PAYMENT_FEES feature.
        if (paymentFees != null && paymentFees > ZERO) {
          if (LoanFeature.PAYMENT_FEES.isAvailableFor(loan, variant))
            paymentDetailsData += BarChartData.Segment(paymentFees, color.loan_color_4, string.Loans_PaymentFees_DetailsTitle)
        }


        // Five components (account fee, insurance, new arrangement fee, reminder fee and penalty
        // interest) are nulled unless positive, so a zero or negative amount never makes a
        // segment.
        nextAccountManagmentFee = if (nextAccountManagmentFee.isPositive)
          nextAccountManagmentFee else null
        nextAccountManagmentFee?.run {
          paymentDetailsData += BarChartData.Segment(this, color.loan_color_5, UiToolkitResources.string.Loans_NextAccountMgmtFee_DetailsTitle)
        }

        insuranceAmount = if (insuranceAmount.isPositive) insuranceAmount else null
        insuranceAmount?.run {
          paymentDetailsData += BarChartData.Segment(insuranceAmount!!, color.loan_color_6, UiToolkitResources.string.Loans_InsuranceAmount_DetailsTitle)
        }


        newArrangementFee = if (newArrangementFee.isPositive) newArrangementFee else null
        newArrangementFee?.run {
          paymentDetailsData += BarChartData.Segment(newArrangementFee!!, color.loan_color_7, UiToolkitResources.string.Loans_NewArrangementFee_DetailsTitle)
        }

        reminderFee = if (reminderFee.isPositive) reminderFee else null
        reminderFee?.run {
          paymentDetailsData += BarChartData.Segment(reminderFee!!, color.loan_color_8, UiToolkitResources.string.Loans_ReminderFee_DetailsTitle)
        }

        penaltyInterest = if (penaltyInterest.isPositive) penaltyInterest else null
        penaltyInterest?.run {
          paymentDetailsData += BarChartData.Segment(penaltyInterest!!, color.loan_color_9, UiToolkitResources.string.Loans_PenaltyInterest_DetailsTitle)
        }

        // Sums the segment values starting from 0. For example, an instalment of 1000 plus
        // interest of 250, with every other component dropped, gives 1250, so the title and chart
        // appear. With no segments the total is 0 and both are skipped.
        val barChartTotal = paymentDetailsData.fold(BigDecimal(0)) { acc, segment -> acc + segment.value }

        if (barChartTotal > ZERO) {

          // The title shows totalToPay, not the chart sum, so the stated total can differ from the
          // sum of the segments.
          val barChartTitle = stringProvider.getFormattedString(string.Loan_NextInstalment_TotalToPayDate, totalToPay.formatWithUnit(), nextDueDate.formatDateRange())
          items.add(LabelItem(barChartTitle, 0, NccResources.color.ncc_secondary_background))
          items.add(BarChartData(attr.ncc_primaryBackground, paymentDetailsData))
        }

        // Disclaimers appear only when the variant id is 0. Disclaimer values other than the two
        // mapped here give null and add nothing.
        if (variant.id == 0 && followingPayment.disclaimer != null) {
          when (followingPayment.disclaimer!!) {
            Disclaimer.BoligPuls -> string.Loans_FollowingPayment_Disclaimer_BoligPuls
            Disclaimer.AndelPrioritet -> string.Loans_FollowingPayment_Disclaimer_AndelPrioritet
            else -> null
          }?.let {
            items += DisclaimerItem(it)
          }
        }

        // The detail rows read followingPayment directly, not the filtered locals. For example, a
        // zero default interest still gets a row when the feature is available.
        items += ItemException(nextDueDate.formatDateRange(), UiToolkitResources.string.Loans_NextDueDate_DetailsTitle, null)
        // This row uses instalmentAmountDue, a different field from the instalmentAmount charted
        // above.
        items += ItemException(followingPayment.instalmentAmountDue.formatOrDefault(), UiToolkitResources.string.Loans_InstalmentAmount_DetailsTitle, null)
        items += ItemException(followingPayment.interestAmount.formatOrDefault(), UiToolkitResources.string.Loans_InterestAmount_DetailsTitle, null)

        val showDefaultInterest = followingPayment.defaultInterestAmount != null
          && LoanFeature.DEFAULT_INTEREST.isAvailableFor(loan, variant)
        if (showDefaultInterest) items += ItemException(followingPayment.defaultInterestAmount.formatWithSymbolOrDefault(), UiToolkitResources.string.Loans_DefaultInterestAmount_DetailsTitle, null)

        val showPaymentFees = LoanFeature.PAYMENT_FEES.isAvailableFor(loan, variant)
        // The payment fees row depends only on the feature, so it appears even when the amount is
        // null or zero.
        if (showPaymentFees) items += ItemException(followingPayment.paymentFees.formatOrDefault(), UiToolkitResources.string.Loans_PaymentFees_DetailsTitle, null)

        // The new arrangement fee and account fee rows need only a non-null value, so zero amounts
        // are listed too.
        if (followingPayment.newArrangementFee != null) items += ItemException(followingPayment.newArrangementFee.formatWithSymbolOrDefault(), UiToolkitResources.string.Loans_NewArrangementFee_DetailsTitle, null)

        if (followingPayment.nextAccountMgmtFee != null) items += ItemException(followingPayment.nextAccountMgmtFee.formatWithSymbolOrDefault(), UiToolkitResources.string.Loans_NextAccountMgmtFee_DetailsTitle, null)

        if (followingPayment.reminderFee.isPositive) items += ItemException(followingPayment.reminderFee.formatOrDefault(), UiToolkitResources.string.Loans_ReminderFee_DetailsTitle, null)

        // Penalty interest is shown only when positive, as a text item with the advice icon rather
        // than a detail row.
        followingPayment.penaltyInterest.let { if (it.isPositive)it else null }?.let {
          items += TextItemModel(
            value = it.formatWithSymbolOrDefault(),
            secondaryTextRes = UiToolkitResources.string.Loans_PenaltyInterest_DetailsTitle,
            iconRes = drawable.advice
          )
        }

        val showInsuranceAmount = followingPayment.insuranceAmount != null
          && LoanFeature.INSURANCE.isAvailableFor(loan, variant)
        if (showInsuranceAmount) items += ItemException(followingPayment.insuranceAmount.formatWithSymbolOrDefault(), UiToolkitResources.string.Loans_InsuranceAmount_DetailsTitle, null)

        items += ItemException(followingPayment.nextPaymentAmount.formatWithSymbolOrDefault(), UiToolkitResources.string.Loans_NextPayment_DetailsTitle, null)

        // Flexi amounts are skipped for product "FI50000" even here, a path that product reaches
        // when its status is not INITIATED.
        followingPayment.flexiPayment?.run {
          if ("FI50000" != loan.productCode) {
            items += ItemException(availableAmount.formatWithSymbolOrDefault(), UiToolkitResources.string.Loans_AvailableFlexiAmount_DetailsTitle, null)
            items += ItemException(minimumAmount.formatWithSymbolOrDefault(), UiToolkitResources.string.Loans_NextMinFlexiPayment_DetailsTitle, null)
          }
        }

      } else items.add(string.Loans_FollowingPaymentDetailsNotAvailable_Notification)
    }

    // Sends the list built by whichever branch ran; the zero-balance and hidden cases have already
    // returned.
    view.showDetails(items)
  }

}
