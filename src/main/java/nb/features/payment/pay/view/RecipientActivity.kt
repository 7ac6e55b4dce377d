/*
 * Lets the user pick or edit a payment recipient and returns the choice to the caller. onCreate
 * works in one of two modes. With a Reservation under EXTRA_PAYMENT_DATA, it converts the
 * reservation into a starting Beneficiary and maps account types to beneficiary types by app
 * country. Without one, it enters beneficiary mode and uses any Beneficiary sent as
 * recipient_beneficiary. The derived values fill the RecipientFragment arguments and choose the
 * title. onBeneficiarySelected replies in the same mode: an updated Reservation with
 * RESULT_FIRST_USER, or the beneficiary itself with RESULT_OK.
 */
package nb.features.payment.pay.view

import address.Beneficiary
import address.BeneficiaryType
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.addCallback
import androidx.core.os.BundleCompat
import app.payment.ui2.PaymentUtils
import edgetoedge.applySystemBarStylesDefault
import nb.common.config.FeatureFlag
import faq.model.common.uitoolkit.FragmentTransactions
import faq.model.common.uitoolkit.NbUiToolkitActivity
import faq.model.common.uitoolkit.R
import app.loan.invoice.AccountType
import app.loan.invoice.PaymentType
import app.loan.invoice.Reservation

class RecipientActivity :
  NbUiToolkitActivity(),
  RecipientFragment.BeneficiarySelectionListener {
  /**
   * Set in onCreate when no reservation was passed. It decides the fragment mode and the title.
   */
  var isBeneficiaryMode = false
  /**
   * True for a cross-border beneficiary, for a CROSSBORDER reservation, or for a reservation whose
   * mapped type is CROSS_BORDER.
   */
  var isCrossborderPayment = false

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    val featureToggles = featureToggles
    applySystemBarStylesDefault(this, featureToggles)
    setContentView(R.layout.activity_payment)

    viewModel.setUp()

    // Default result until onBeneficiarySelected replaces it, so leaving any other way reports a
    // cancellation.
    setResult(NO_RESULT)

    // Handles back by finishing with the cancelled result.
    onBackPressedDispatcher.addCallback(this) {
      setResult(NO_RESULT)
      finish()
    }

    // The Triple holds the starting recipient, the is_new_payment value and the
    // save_button_checked value. A null intent gives (null, false, false).
    val (startingRecipient, isAddToDifferentRecipient, controlIsChecked) =
      intent?.let { intent ->
        val beneficiary =
          intent.extras?.let { BundleCompat.getParcelable(it, "EXTRA_PAYMENT_DATA", Reservation::class.java) }
            ?: return@let run {
              // The return@let makes this Triple the result of the whole let and skips the
              // reservation conversion below. A missing recipient_beneficiary leaves the recipient
              // null and isCrossborderPayment false.
              val paymentData =
                intent.extras?.let {
                  BundleCompat.getParcelable(it, "recipient_beneficiary", Beneficiary::class.java)
                }
              isBeneficiaryMode = true
              isCrossborderPayment = paymentData?.paymentType == BeneficiaryType.CROSS_BORDER

              Triple(
                paymentData,
                false,
                false,
              )
            }

        // Default beneficiary type for the app's country
        fun defaultBeneficiaryType(): BeneficiaryType =
          when (val country = appConfig.country) {
            // appConfig.country must be 0 to 3. Any other value throws, but only when a
            // reservation needs this fallback type.
            0 -> BeneficiaryType.LBAN
            1 -> BeneficiaryType.SEPA
            2 -> BeneficiaryType.LBAN_NO
            3 -> BeneficiaryType.PG
            else -> throw IllegalStateException("Unknown country: $country")
          }

        val startingRecipient = Beneficiary()
        // A null code becomes an empty account number.
        startingRecipient.accountNumber = beneficiary.code ?: ""
        startingRecipient.bankName = beneficiary.headline
        startingRecipient.bankCode = beneficiary.summary
        startingRecipient.address = beneficiary.photo
        startingRecipient.bankAddress = beneficiary.badge
        // For example, an IBAN reservation becomes CROSS_BORDER when appConfig.isInSet(setOf(0,
        // 3)) holds and gets the country default otherwise. A BBAN reservation is CROSS_BORDER
        // unless the country is 2.
        startingRecipient.paymentType =
          when (beneficiary.priority) {
            AccountType.PG -> BeneficiaryType.PG
            AccountType.BG -> BeneficiaryType.BG
            AccountType.LBAN_SE, AccountType.NDA_SE -> BeneficiaryType.THIRD_PARTY
            AccountType.LBAN_DK -> BeneficiaryType.LBAN
            AccountType.GIRO -> BeneficiaryType.GIRO
            AccountType.IBAN ->
              if (appConfig.isInSet(setOf(0, 3))) {
                BeneficiaryType.CROSS_BORDER
              } else {
                defaultBeneficiaryType()
              }

            AccountType.BBAN ->
              if (appConfig.country != 2) {
                BeneficiaryType.CROSS_BORDER
              } else {
                defaultBeneficiaryType()
              }

            else -> defaultBeneficiaryType()
          }

        if (beneficiary.checked) {
          viewModel.showCloseButton()
        }

        // Computed after the type mapping because it also reads the mapped paymentType.
        isCrossborderPayment =
          beneficiary.kind == PaymentType.CROSSBORDER ||
          startingRecipient.paymentType == BeneficiaryType.CROSS_BORDER
        // With the v2 cross-border form, the name prefers publisher and the account holder comes
        // from author. Otherwise author alone becomes the name.
        if (
          isCrossborderPayment &&
          featureToggles.isEnabled(FeatureFlag.CROSSBORDER_PAYMENT_FORM_V2)
        ) {
          val recipientName =
            if (beneficiary.publisher != null) {
              beneficiary.publisher
            } else {
              beneficiary.author ?: ""
            }
          startingRecipient.name = recipientName
          startingRecipient.accountHolderName = beneficiary.author ?: ""
        } else {
          startingRecipient.name = beneficiary.author ?: ""
        }

        // hidden is inverted into is_new_payment, and starred becomes save_button_checked.
        Triple(
          startingRecipient,
          !beneficiary.hidden,
          beneficiary.starred,
        )
      } ?: Triple(null, false, false)

    // Arguments are built only on a first creation. Both mode flags are recomputed on every
    // onCreate, so the title below stays correct after a restore.
    if (savedInstanceState == null) {
      val showInvoiceTabFirst = intent?.getBooleanExtra("EXTRA_SHOW_INVOICE_TAB_FIRST", false) ?: false
      val fragment = RecipientFragment()
      val args = Bundle()
      args.putParcelable("preselected", startingRecipient)
      args.putBoolean("save_button_checked", controlIsChecked)
      args.putBoolean("is_beneficiary_mode", isBeneficiaryMode)
      args.putBoolean("is_new_payment", isAddToDifferentRecipient)
      args.putBoolean("is_crossborder_payment", isCrossborderPayment)
      args.putBoolean("EXTRA_SHOW_INVOICE_TAB_FIRST", showInvoiceTabFirst)
      fragment.arguments = args
      FragmentTransactions.addFragmentAndCommit(supportFragmentManager, fragment)
    }

    if (isBeneficiaryMode) {
      // A non-empty id marks an edit. A new or missing recipient gets the add title.
      val isEdit =
        startingRecipient != null && !startingRecipient.id.isNullOrEmpty()
      setTitle(
        if (isEdit) {
          R.string.Beneficiary_Edit_Title
        } else {
          R.string.Beneficiary_Add_New_Contact_Title
        },
      )
    } else {
      setTitle(R.string.Payments_ChooseRecipient_mobile)
    }
  }

  override fun onBeneficiarySelected(
    beneficiary: Beneficiary,
    wasChecked: Boolean,
    wasSaved: Boolean,
  ) {
    val featureToggles = featureToggles
    val data = Intent()
    val extra = intent.extras
    val beneficiaryResult: Int
    // The mode is read again from the launching intent, so the reply matches the branch onCreate
    // took.
    val hasPayment = extra != null && extra.containsKey("EXTRA_PAYMENT_DATA")
    if (hasPayment) {
      beneficiaryResult = RESULT_FIRST_USER
      val paymentData =
        extra?.let { BundleCompat.getParcelable(it, "EXTRA_PAYMENT_DATA", Reservation::class.java) }
      // Matched by BeneficiaryType ordinal
      val paymentType: PaymentType =
        when (beneficiary.paymentType?.ordinal) {
          // A null paymentType, or an ordinal not listed here, gives PaymentType.EMPTY.
          0 -> PaymentType.PLUSGIRO
          1 -> PaymentType.BANKGIRO
          2, 8, 10 -> PaymentType.LBAN
          9 -> PaymentType.GIRO
          11 -> PaymentType.NORMAL
          3 -> PaymentType.CROSSBORDER
          else -> PaymentType.EMPTY
        }

      // Copies the incoming reservation through its Builder and overwrites the recipient fields.
      // If the extra cannot be read, reservation is null and the reply carries a null
      // EXTRA_PAYMENT_DATA.
      val reservation =
        paymentData?.let {
          Reservation.Builder(it).run {
            kind = paymentType
            flagged = true
            starred = wasChecked
            archived = wasSaved
            publisher = beneficiary.name
            // Mirrors onCreate: in the v2 cross-border form, author holds the account holder name
            // and publisher holds the display name.
            author =
              if (featureToggles.isEnabled(FeatureFlag.CROSSBORDER_PAYMENT_FORM_V2) &&
                beneficiary.paymentType == BeneficiaryType.CROSS_BORDER
              ) {
                beneficiary.accountHolderName ?: ""
              } else {
                beneficiary.name
              }
            code = beneficiary.getAccountNumberText()
            // pinned is the inverse of the incoming reservation's verified flag.
            pinned = !paymentData.verified
            priority = PaymentUtils.toAccountType(beneficiary)
            headline = beneficiary.bankName
            summary = beneficiary.bankCode
            group = beneficiary.bankAddress?.countryCode
            badge = beneficiary.bankAddress
            caption = PaymentUtils.beneficiaryName(beneficiary)
            footer = beneficiary.bic
            photo = beneficiary.address
            Reservation(this)
          }
        }

      data.putExtra("EXTRA_PAYMENT_DATA", reservation)
    } else {
      beneficiaryResult = RESULT_OK
      data.putExtra("recipient_beneficiary", beneficiary)
    }
    setResult(beneficiaryResult, data)
    finish()
  }

  companion object {
    /**
     * Same value, 0, as NO_RESULT in PaymentActivity and PaymentTypeActivity.
     */
    private const val NO_RESULT = Activity.RESULT_CANCELED
  }
}
