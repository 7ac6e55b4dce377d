/*
 * Drives a recipient entry form: it keeps the typed values in mutable fields and in `beneficiary`,
 * validates them, narrows the saved beneficiaries to those matching the input, and saves or
 * selects the result. `buildItems` comes first: it lays out the form rows, restores any
 * `originalBeneficiary`, stores the saved list in letter-first order and runs the first filter.
 * The setters `setName`, `setAccountNumber` and `selectPaymentType` then write into `beneficiary`,
 * revalidate and filter again. `validateAndSave` takes one of several paths, chosen by country,
 * `crossBorder` and `paymentMode`, and ends in `saveBeneficiary` or in showing errors. The
 * validator callbacks write the shared `*ErrorEnabled` and `*ErrorRes` fields, which the error
 * display methods then read.
 */
package app.payment.form

import accounts.detection.detectAccountType
import accounts.detection.extractGiroReference
import accounts.display.formatAccountNumber
import accounts.display.formatAccountNumberAs
import accounts.format.extractGiroType
import app.analytics.AccountNumberFormatter.formatInvoiceNumber as formatGiroAccount
import app.analytics.AccountNumberFormatter.stripSeparators
import accounts.mapping.accountFormatOf
import adapter.BankHeaderItem
import address.Beneficiary
import address.BeneficiaryType
import app.analytics2.Analytics
import app.common.features.FeatureFlags
import app.finance.BeneficiaryFilter
import app.payment.ui.AccountInputItem
import app.payment.ui.BeneficiaryViewModel
import app.payment.ui.BooleanHolder
import app.payment.ui.FieldState
import app.payment.ui.IntHolder
import app.payment.ui.NickNameItem
import app.payment.ui.RecipientItem
import app.payment.ui.TextFieldState
import app.payment.ui.TextState
import app.loan.invoice.AccountType
import app.loan.invoice.Bank
import app.chatrepo.ChatRepository
import clearing.ClearingNumber
import com.cydalia.ncc.R as NccR
import data.repo.TransactionRepository
import extensions.giroCreditorNumber
import extensions.isSameAs
import extensions.recipientDisplayName
import extensions.searchableAccount
import filters.CrossBorderBeneficiaryFilter
import filters.GiroBeneficiaryFilter
import giro.GiroType
import accounts.AccountNumberMatcher
import mvp.BasePresenter
import nb.common.config.AppVariant
import nb.common.config.FeatureFlag
import nb.features.payment.pay.view.RecipientView
import faq.model.common.uitoolkit.R
import payments.beneficiary.nameCharacterPattern
import payments.beneficiary.nameFirstCharacterPattern
import payments.beneficiary.nameMaxLength
import payments.beneficiary.nicknameMaxLength
import permissions.UserAuthorisationPermissions
import recipients.resolveRecipientName
import validation3.TextValidator
import app.accountinput.AccountNumberValidator
import validation.account.PlainAccountValidator
import app.net.request.AccountNumberValidator as BankgiroValidator
import app.net.request.FixedLengthDigitsValidator as ClearingAccountValidator
import app.accountinput.IbanValidator as DefaultAccountValidator
import app.net.request.DottedNumberValidator as DomesticAccountValidator
import app.net.request.TenDigitAccountValidator as LocalAccountValidator
import app.net.request.PaymentValidator
import app.net.request.SortCodeValidator as PlusgiroValidator
import app.net.request.MaxSixteenCharValidator as ThirdPartyAccountValidator
import variants.isCountryIn
import java.text.Normalizer
import java.util.Locale
import io.reactivex.rxjava3.internal.functions.Functions

/**
 * `crossBorder` and `openInGiroMode` are fixed for the presenter's life. `crossBorder` decides the
 * initial payment type, the name rules and which filter runs. `openInGiroMode` forces giro mode
 * when `buildItems` restores an original beneficiary in the domestic multi-mode form.
 */
class PaymentFormPresenter2(
  val variant: AppVariant,
  val features: FeatureFlags,
  val userAuthorisationPermissions: UserAuthorisationPermissions,
  val beneficiaryService: ChatRepository,
  val paymentService: TransactionRepository,
  val crossBorder: Boolean,
  val openInGiroMode: Boolean,
) : BasePresenter<RecipientView>() {
  /**
   * Read by `updateBeneficiaryList`, where false removes one from the list offset, and by
   * `filterByAccount`, where true (with `crossBorder` off) hides cross-border entries when no type
   * is selected.
   */
  var accountFieldEnabled = false
  /**
   * `buildItems` loads, sorts and filters the saved list only while this is false and the form is
   * not in edit mode.
   */
  var beneficiariesLoaded = false
  /**
   * The type picked by the user or restored from the original. When a type is required and this is
   * still null, `validateAndSave` sets `paymentTypeMissing`. On a successful save it is copied
   * into `beneficiary.paymentType`.
   */
  var selectedPaymentType: BeneficiaryType? = null
  var selectedBank: Bank? = null
  /**
   * The separate parts of a split input in the domestic multi-mode form. `buildItems` fills them
   * from an original beneficiary, and the clearing, giro and cross-border filters read them.
   */
  var clearingNumber: String? = null
  var accountNumber: String? = null
  var giroType: String? = null
  var reference: String? = null
  /**
   * Set by the giro path of `validateAndSave` and read there to choose which giro field errors to
   * show.
   */
  var invalidReference = false
  var creditorNumber: String? = null
  /**
   * The beneficiary the form was opened with, or null for a new entry. The code uses it to mark
   * the matching list row, to copy bank fields on save and to restore the payment type.
   */
  var originalBeneficiary: Beneficiary? = null
  var invalidCreditor = false
  var invalidClearingNumber = false
  var isEditMode = false
  var paymentTypeMissing = false
  /**
   * State of the save-recipient toggle. When true, the name must not clash with a saved one, and
   * in form v2 the nickname row is shown and validated.
   */
  var checkNameUnique = false
  var validationStarted = false

  /**
   * The payee field as typed: the account number with the type the recipient is entered as; null
   * while no number is typed.
   */
  val payeeInput: payee.PayeeInput?
    get() = accountNumber?.let { payee.PayeeInput(it, beneficiary.paymentType) }
  /**
   * Resource ids of the current error messages; 0 means no message.
   */
  var accountErrorRes = 0
  var nameErrorRes = 0
  var nicknameErrorRes = 0

  val subscriptions = G8.a_2()
  /**
   * The saved beneficiaries in letter-first order. Every filter and the uniqueness checks run
   * against this list.
   */
  val beneficiaries = ArrayList<Beneficiary>()

  /**
   * The entry being edited. Its type starts as `CROSS_BORDER` when `crossBorder` is set, otherwise
   * it follows `variant.country`; any country value other than 0 to 3 throws during construction.
   */
  val beneficiary: Beneficiary =
    Beneficiary().also {
      it.paymentType =
        if (crossBorder) {
          BeneficiaryType.CROSS_BORDER
        } else {
          when (variant.country) {
            0 -> BeneficiaryType.LBAN
            1 -> BeneficiaryType.SEPA
            2 -> BeneficiaryType.LBAN_NO
            3 -> BeneficiaryType.PG
            else -> throw IllegalStateException("Unknown country: ${variant.country}")
          }
        }
    }

  /**
   * These start true, so an untouched field counts as invalid until its validator reports valid.
   */
  var nameErrorEnabled = true
  var nicknameErrorEnabled = true
  var accountErrorEnabled = true

  /**
   * Uppercased only for country 1; every other country gets an empty string. It seeds the matcher
   * and prefills the account input of a new non-cross-border entry.
   */
  val countryCode: String =
    if (variant.country == 1) {
      variant.countryCode.uppercase(Locale.ROOT)
    } else {
      ""
    }

  val requiresPaymentType: Boolean = isCountryIn(variant, setOf(3, 0))
  /**
   * Starts true, so the giro type counts as invalid until the giro path of `validateAndSave`
   * checks a code.
   */
  var invalidGiroType = true
  /**
   * The list last sent to the view, kept so that `updateBeneficiaryList` can skip a redraw when
   * nothing changed.
   */
  val currentItems = ArrayList<BeneficiaryViewModel>()

  val accountFilter = AccountNumberMatcher(countryCode, requiresPaymentType)
  val lbanFilter = BeneficiaryFilter(variant)
  val giroFilter = GiroBeneficiaryFilter()
  val crossBorderFilter = CrossBorderBeneficiaryFilter()

  /**
   * Each failure callback goes through `showNameError` with its own resource id, and `onValid`
   * clears the flag and the id. A name needs at least two characters.
   */
  val nameValidator: TextValidator =
    TextValidator.DefaultBuilder()
      .maxLength(nameMaxLength(variant, features, crossBorder))
      .minLength(2)
      .allowedCharacters(nameCharacterPattern(variant, crossBorder))
      .firstCharacter(nameFirstCharacterPattern(variant, crossBorder))
      .onEmpty { showNameError(EMPTY_NAME_ERROR) }
      .onTooShort { showNameError(MIN_LENGTH_ERROR) }
      .onTooLong { showNameError(TOO_LONG_ERROR) }
      .onInvalidCharacters { showNameError(INVALID_CHARACTERS_ERROR) }
      .onInvalidFirstCharacter { showNameError(INVALID_CHARACTERS_ERROR) }
      .onValid {
        nameErrorEnabled = false
        nameErrorRes = 0
      }
      .onInvalid { nameErrorEnabled = true }
      .build()

  /**
   * Has the same character rules as the name, but its own maximum. Its callbacks write the
   * nickname fields directly instead of going through a helper.
   */
  val nicknameValidator: TextValidator =
    TextValidator.DefaultBuilder()
      .maxLength(nicknameMaxLength(variant))
      .minLength(2)
      .allowedCharacters(nameCharacterPattern(variant, crossBorder))
      .firstCharacter(nameFirstCharacterPattern(variant, crossBorder))
      .onEmpty {
        nicknameErrorEnabled = true
        nicknameErrorRes = EMPTY_NAME_ERROR
      }
      .onTooShort {
        nicknameErrorEnabled = true
        nicknameErrorRes = MIN_LENGTH_ERROR
      }
      .onTooLong {
        nicknameErrorEnabled = true
        nicknameErrorRes = TOO_LONG_ERROR
      }
      .onInvalidCharacters {
        nicknameErrorEnabled = true
        nicknameErrorRes = INVALID_CHARACTERS_ERROR
      }
      .onInvalidFirstCharacter {
        nicknameErrorEnabled = true
        nicknameErrorRes = INVALID_CHARACTERS_ERROR
      }
      .onValid {
        nicknameErrorEnabled = false
        nicknameErrorRes = 0
      }
      .onInvalid { nicknameErrorEnabled = true }
      .build()

  /**
   * Property initializers run in declaration order, so this must come after `beneficiary` and the
   * validators it relies on. `selectPaymentType` and `validateAndSave` replace it when the type
   * changes.
   */
  var accountNumberValidator: AccountNumberValidator = createValidator(beneficiary)
  /**
   * Index of the selected mode in the domestic mode selector. It equals `getLbanIndex()` for
   * clearing plus account, `getGiroIndex()` for giro, and any other value means the plain account
   * field.
   */
  var paymentMode: Int = getLbanIndex()

  /**
   * True only when the flag is on and the presenter was built with `crossBorder`. `recipientName`
   * and `setName` instead check the flag together with the beneficiary's current type.
   */
  private fun isCrossBorderFormV2(): Boolean =
    features.isEnabled(FeatureFlag.CROSSBORDER_PAYMENT_FORM_V2) && crossBorder

  // With the cross-border form v2 the recipient name is kept apart from the nickname.
  private fun recipientName(): String =
    if (features.isEnabled(FeatureFlag.CROSSBORDER_PAYMENT_FORM_V2) && beneficiary.paymentType == BeneficiaryType.CROSS_BORDER) {
      beneficiary.accountHolderName ?: ""
    } else {
      beneficiary.name
    }

  /**
   * The parameter shadows the field, so the field needs `this`.
   */
  fun showNameError(nameErrorRes: Int) {
    nameErrorEnabled = true
    this.nameErrorRes = nameErrorRes
  }

  /**
   * Only form v2 has a nickname. It is stored in `beneficiary.name`, while the recipient name
   * lives in `accountHolderName`.
   */
  fun setNickname(nickname: String) {
    if (isCrossBorderFormV2()) {
      nicknameValidator.validate(nickname)
      beneficiary.name = nickname
      nicknameValidator.validate(nickname)
    }
  }

  /**
   * A null bank clears the bank code and name. The validator is rebuilt for the new type and run
   * on the current number, so the account error flags match the new type before the view is
   * updated and the list filtered again.
   */
  fun selectPaymentType(type: BeneficiaryType, bank: Bank?) {
    selectedPaymentType = type
    beneficiary.paymentType = type
    selectedBank = bank
    beneficiary.bankCode = bank?.getBankId()
    beneficiary.bankName = bank?.name
    accountNumberValidator = createValidatorForType(type)
    accountNumberValidator.validate(beneficiary.accountNumber)
    view.showPaymentType(type, selectedBank?.name)
    view.showPaymentTypeMissing(false)
    view.scrollToTop()
    filterByAccount()
  }

  /**
   * For cross-border entries whose account number is unchanged from the original, the bank details
   * are taken from the original and an empty name is filled from it. Running the account validator
   * here also rewrites the account error flags as a side effect.
   */
  fun saveBeneficiary(candidate: Beneficiary, toggleEnabled: Boolean) {
    if (crossBorder || candidate.paymentType == BeneficiaryType.CROSS_BORDER) {
      val origin = originalBeneficiary
      // the candidate comes from an existing beneficiary account
      if (origin != null && candidate.accountNumber == origin.accountNumber) {
        if (candidate.name.isEmpty()) {
          candidate.name = origin.name
        }
        candidate.bic = origin.bic
        candidate.branchCode = origin.branchCode
        candidate.bankCode = origin.bankCode
        candidate.bankName = origin.bankName
        candidate.bankAddress = origin.bankAddress
      }
      // an account the IBAN validator rejects is treated as a BBAN account
      candidate.accountNumberType =
        if (!accountNumberValidator.validate(candidate.accountNumber)) {
          "BBAN"
        } else {
          "IBAN"
        }
    }
    // When the toggle is on but the same name and account already exist among the saved entries,
    // the toggle is cleared, so the view is told not to save it again.
    if (checkNameUnique && isDuplicateBeneficiary(candidate)) {
      checkNameUnique = false
    }

    // In edit mode the entry is persisted before being selected. All changes below go to `toSave`,
    // not to `candidate`.
    if (isEditMode) {
      view.setLoading(true)
      val toSave = Beneficiary(candidate)
      toSave.accountNumber = toSave.accountNumber.uppercase(Locale.ROOT)
      // The detected type holds for domestic entries; for cross-border entries the next block
      // replaces it with the validator's verdict.
      toSave.accountNumberType = detectAccountType(candidate).value
      if (crossBorder || candidate.paymentType == BeneficiaryType.CROSS_BORDER) {
        // Outside v2 the holder name is the same as the name; v2 keeps the two apart.
        if (!isCrossBorderFormV2()) {
          toSave.accountHolderName = candidate.name
        }
        toSave.accountNumberType =
          if (!accountNumberValidator.validate(toSave.accountNumber)) {
            AccountType.BBAN.value
          } else {
            AccountType.IBAN.value
          }
      }

      val origin = originalBeneficiary
      // Which repository call is made depends on whether the original has a non-empty id. Only the
      // update branch copies the id and bank fields from the original.
      val request =
        if (origin != null && !origin.id.isNullOrEmpty()) {
          toSave.id = origin.id
          // copy the remaining fields from the original beneficiary
          toSave.bic = origin.bic
          toSave.branchCode = origin.branchCode
          toSave.bankCode = origin.bankCode
          toSave.bankName = origin.bankName
          toSave.bankAddress = origin.bankAddress
          beneficiaryService.save(toSave)
        } else {
          beneficiaryService.remove(toSave)
        }
      val observer =
        S8.i_2(request) { view.setLoading(false) }
          .l(
            { _ -> view.selectBeneficiary(toSave, checkNameUnique, toggleEnabled) },
            { _ -> view.showContent() },
          )
      subscriptions.b(observer)
      return
    }
    // Outside edit mode nothing is persisted here; the view receives the candidate directly.
    view.selectBeneficiary(candidate, checkNameUnique, toggleEnabled)
  }

  /**
   * If the new list has the same size as the current one and each element `isSameAs` the one at
   * the same index, the view is left alone. Otherwise the offset is computed first. For example,
   * country 0 without `crossBorder` starts at 5, drops to 4 when the account field is disabled,
   * and gains one in form v2 with the toggle on; other cases start at 4.
   */
  fun updateBeneficiaryList(data: ArrayList<BeneficiaryViewModel>) {
    if (currentItems.size == data.size) {
      var equal = true
      for ((index, item) in currentItems.withIndex()) {
        if (!item.beneficiary.isSameAs(data[index].beneficiary)) {
          equal = false
          break
        }
      }
      if (equal) {
        return
      }
    }
    var offset =
      if (variant.country == 0 && !crossBorder) {
        5
      } else {
        4
      }
    if (!accountFieldEnabled) {
      offset--
    }
    view.setListOffset(if (isCrossBorderFormV2() && checkNameUnique) offset + 1 else offset)
    view.showItems(data)
    currentItems.clear()
    currentItems.addAll(data)
  }

  /**
   * When a payment type is required, the account error is shown only if the number is empty or the
   * type is not missing, so a missing type on its own does not also flag the account. Each later
   * error's second argument is true only when the earlier flags are off.
   */
  fun showValidationErrors() {
    val showAccountError =
      if (requiresPaymentType) {
        accountErrorEnabled && (beneficiary.accountNumber.isEmpty() || !paymentTypeMissing)
      } else {
        accountErrorEnabled
      }
    if (showAccountError) {
      // Analytics events are sent only for new cross-border entries and only when the field is
      // empty.
      if (crossBorder && !isEditMode) {
        val number = accountNumber
        if (number.isNullOrEmpty()) {
          Analytics.trackEvent(null, "crossborderpayment_error", "accout-number-missing", null)
        }
      }
      view.showAccountError(accountErrorRes)
    }
    if (nameErrorEnabled) {
      if (crossBorder && !isEditMode) {
        if (recipientName().isEmpty()) {
          Analytics.trackEvent(null, "crossborderpayment_error", "recipient-name-missing", null)
        }
      }
      view.showNameError(nameErrorRes, !accountErrorEnabled)
    }
    if (nicknameErrorEnabled) {
      view.showNicknameError(nicknameErrorRes, !accountErrorEnabled && !nameErrorEnabled)
    }
    view.showPaymentTypeMissing(paymentTypeMissing)
    view.showContent()
  }

  /**
   * Throws `IllegalArgumentException` if no original is set. A null original type becomes
   * `CROSS_BORDER` only for cross-border forms. Ordinals not listed leave
   * `beneficiary.paymentType` untouched, and only `THIRD_PARTY` also restores the bank.
   */
  fun restorePaymentType() {
    val original = requireNotNull(originalBeneficiary)
    selectedPaymentType = original.paymentType
    // Branches follow the declaration order of BeneficiaryType.
    when (selectedPaymentType?.ordinal) {
      null -> {
        if (crossBorder) {
          selectedPaymentType = BeneficiaryType.CROSS_BORDER
          beneficiary.paymentType = selectedPaymentType
        }
      }
      8, 9, 3 -> {
        beneficiary.paymentType = selectedPaymentType
      }
      0, 1, 2 -> {
        beneficiary.paymentType = selectedPaymentType
        if (selectedPaymentType == BeneficiaryType.THIRD_PARTY) {
          beneficiary.bankName = original.bankName
          beneficiary.bankCode = original.bankCode
        }
      }
      else -> {}
    }
  }

  /**
   * Only the first character is checked, against a class chosen by country; countries without a
   * class pass every input. For example, in country 2 the input "-12" fails and sets the
   * invalid-characters account error, while null or empty input passes.
   */
  fun validateFirstCharacter(input: String?): Boolean {
    val regexString =
      when (variant.country) {
        1, 3 -> "[:-]"
        2 -> "[-]"
        else -> null
      }

    if (!regexString.isNullOrEmpty() && !input.isNullOrEmpty()) {
      val firstLetter = input.substring(0, 1)
      if (Regex(regexString).matches(firstLetter)) {
        setError(R.string.error_Input_Invalid_Characters)
        return false
      }
    }

    return true
  }

  /**
   * The limit is 34 characters for country 1 and 50 otherwise. For example, a 40-character input
   * fails only in country 1, where it sets the too-long account error.
   */
  fun validateLength(input: String): Boolean {
    val maxLength = if (variant.country == 1) 34 else 50

    if (input.length > maxLength) {
      setError(R.string.error_too_long_input)
      return false
    }

    return true
  }

  override fun destroy() {
    subscriptions.e()
  }

  /**
   * A null type or an unlisted ordinal falls through to `DefaultAccountValidator`.
   */
  fun createValidator(beneficiary: Beneficiary): AccountNumberValidator =
    // Branches follow the declaration order of BeneficiaryType.
    when (beneficiary.paymentType?.ordinal) {
      8 -> configureValidator(ClearingAccountValidator.Builder())
      3, 6 -> configureValidator(PlainAccountValidator.Builder())
      0 -> configureValidator(PlusgiroValidator.Builder())
      1 -> configureValidator(BankgiroValidator.Builder())
      2 -> configureValidator(ThirdPartyAccountValidator.Builder())
      4, 5 -> configureValidator(DomesticAccountValidator.Builder())
      11 -> configureValidator(LocalAccountValidator.Builder())
      else -> configureValidator(DefaultAccountValidator.Builder())
    }

  /**
   * The field is limited to 34 characters and can be edited only in form v2 outside edit mode.
   */
  fun createAccountNumberItem(accountNumber: String?): TextFieldState {
    val editable = isCrossBorderFormV2() && !isEditMode
    return TextFieldState(34, accountNumber, editable)
  }

  /**
   * Outside v2 the maximum length passed is 0.
   */
  fun createRecipientNameItem(name: String, nameMissing: Boolean): RecipientItem {
    val editable = isCrossBorderFormV2() && !isEditMode
    val formV2 = isCrossBorderFormV2()
    return RecipientItem(
      name,
      nameMissing,
      if (formV2) nameMaxLength(variant, features, crossBorder) else 0,
      editable,
      formV2,
    )
  }

  /**
   * Only ordinals 0 and 1 get their own validators; every other type gets
   * `ThirdPartyAccountValidator`.
   */
  fun createValidatorForType(type: BeneficiaryType): AccountNumberValidator =
    when (type.ordinal) {
      0 -> configureValidator(PlusgiroValidator.Builder())
      1 -> configureValidator(BankgiroValidator.Builder())
      else -> configureValidator(ThirdPartyAccountValidator.Builder())
    }

  /**
   * Every failure goes through `setError`, so the last failure sets `accountErrorRes`. Invalid
   * format and a bad checksum share one message. `onValid` clears the account error state. The
   * self-typed builder keeps the concrete validator type through the chain.
   */
  fun <B : AccountNumberValidator.Builder<B, V>, V : AccountNumberValidator> configureValidator(builder: B): V =
    builder
      .onEmpty { setError(R.string.error_Empty_Account_Number) }
      .onInvalidCharacters { setError(INVALID_CHARACTERS_ERROR) }
      .onTooLong { setError(TOO_LONG_ERROR) }
      .onTooShort { setError(MIN_LENGTH_ERROR) }
      .onInvalidFormat { setError(R.string.error_Input_Invalid_Account_Number) }
      .onInvalidChecksum { setError(R.string.error_Input_Invalid_Account_Number) }
      .onValid {
        accountErrorEnabled = false
        accountErrorRes = 0
      }
      .onInvalid { accountErrorEnabled = true }
      .build()

  /**
   * A saved entry is kept when its searchable account contains the stripped query, its name
   * contains the current name (case-insensitive), its type matches, and its bank code equals the
   * selected bank code when one is set. An empty query or name matches everything, because
   * `contains("")` is true.
   */
  fun filterByAccount() {
    val original = originalBeneficiary
    val accountQuery = beneficiary.accountNumber
    val paymentType = selectedPaymentType
    val bankCode = beneficiary.bankCode
    val name = recipientName()
    val hideCrossBorder = accountFieldEnabled && !crossBorder
    // Separators are removed twice: once by `stripSeparators` and once by the matcher's own
    // pattern.
    val digits = accountFilter.separators.replace(stripSeparators(accountQuery), "")
    val matches =
      beneficiaries.filter { saved ->
        val accountMatches = saved.searchableAccount().contains(digits, ignoreCase = true)
        val nameMatches = saved.name.contains(name, ignoreCase = true)
        val typeMatches =
          when {
            // A selected type must match exactly. Without one, cross-border entries are hidden
            // only when `hideCrossBorder` is true.
            paymentType != null -> saved.paymentType == paymentType
            !hideCrossBorder -> true
            else -> saved.paymentType != BeneficiaryType.CROSS_BORDER
          }
        val bankMatches =
          if (bankCode != null) {
            (saved.bankCode ?: "") == bankCode
          } else {
            true
          }
        accountMatches && nameMatches && typeMatches && bankMatches
      }
    val data =
      matches.mapTo(ArrayList()) { saved ->
        BeneficiaryViewModel(
          saved,
          saved.isSameAs(original),
          if (accountFilter.showPaymentType) saved.paymentType else null,
          formatAccountNumberAs(saved.paymentType?.let { accountFormatOf(it) }, saved.accountNumber),
        )
      }
    updateBeneficiaryList(data)
  }

  /**
   * When the filter's variant flavour is 2, every LBAN and DOMESTIC entry is kept without
   * comparing any text. Otherwise only LBAN entries are kept, and their first four characters, the
   * rest of the account and the name must each contain the typed value. For example, a saved
   * "12345678901" splits into "1234" and "5678901", so a typed clearing "12" with account "567"
   * matches.
   */
  fun filterByClearingAccount() {
    val original = originalBeneficiary
    val clearing = clearingNumber
    val account = accountNumber
    val name = recipientName()
    val bban = stripSeparators(account)
    val matches =
      beneficiaries.filter { saved ->
        if (lbanFilter.variant.flavour == 2) {
          saved.paymentType == BeneficiaryType.LBAN || saved.paymentType == BeneficiaryType.DOMESTIC
        } else {
          val isLban = saved.paymentType == BeneficiaryType.LBAN
          val clearingPart =
            if (saved.paymentType == BeneficiaryType.LBAN) clearingPartOf(saved.accountNumber) else null
          // A null typed clearing number is treated as empty and matches any clearing part.
          val clearingMatches = clearingPart?.contains(clearing ?: "") ?: false
          val accountPart =
            if (saved.paymentType == BeneficiaryType.LBAN) accountPartOf(saved.accountNumber) else null
          val accountMatches = accountPart?.contains(bban) ?: false
          val nameMatches = saved.name.contains(name, ignoreCase = true)
          isLban && clearingMatches && accountMatches && nameMatches
        }
      }
    val data =
      matches.mapTo(ArrayList()) { saved ->
        BeneficiaryViewModel(saved, saved.isSameAs(original), null, saved.accountNumber)
      }
    updateBeneficiaryList(data)
  }

  /**
   * A saved entry must be of type `CROSS_BORDER`, and its account must contain the stripped typed
   * account. When the name does not match and the v2 flag is on in `crossBorderFilter.features`,
   * the holder name is tried instead.
   */
  fun filterByCrossBorder() {
    val original = originalBeneficiary
    val account = accountNumber
    val name = recipientName()
    val bban = stripSeparators(account)
    val matches =
      beneficiaries.filter { saved ->
        val isCrossBorderType = saved.paymentType == BeneficiaryType.CROSS_BORDER
        val accountMatches = saved.searchableAccount().contains(bban)
        val nameMatches =
          if (!saved.name.contains(name, ignoreCase = true)) {
            if (crossBorderFilter.features.isEnabled(FeatureFlag.CROSSBORDER_PAYMENT_FORM_V2)) {
              saved.accountHolderName?.contains(name, ignoreCase = true) ?: false
            } else {
              false
            }
          } else {
            true
          }
        isCrossBorderType && accountMatches && nameMatches
      }
    val data =
      matches.mapTo(ArrayList()) { saved ->
        BeneficiaryViewModel(saved, saved.isSameAs(original), saved.paymentType, saved.accountNumber)
      }
    updateBeneficiaryList(data)
  }

  /**
   * A saved entry is kept when it is a giro whose type part contains the typed type, whose
   * creditor number contains the stripped typed creditor, and whose name contains the current
   * name.
   */
  fun filterByGiro() {
    val original = originalBeneficiary
    val filterGiroType = giroType
    val filterCreditor = creditorNumber
    val name = recipientName()
    val cleanedCreditor = stripSeparators(filterCreditor)

    // The selected recipient carries giro type and creditor number in its account number,
    // so it is compared in the same format as the saved ones.
    val originalComparable =
      if (original != null) {
        val account =
          if (original.paymentType == BeneficiaryType.GIRO) {
            "${extractGiroType(original.accountNumber)}-${original.giroCreditorNumber()}"
          } else {
            null
          }
        Beneficiary(original.name, account ?: "", original.paymentType)
      } else {
        null
      }

    val matches =
      beneficiaries.filter { saved ->
        val isGiroType = saved.paymentType == BeneficiaryType.GIRO
        val typePart =
          if (saved.paymentType == BeneficiaryType.GIRO) extractGiroType(saved.accountNumber) else null
        // A null typed giro type is treated as empty and matches any type part.
        val typeMatches = typePart?.contains(filterGiroType ?: "") ?: false
        val creditorPart = saved.giroCreditorNumber()
        val creditorMatches = creditorPart?.contains(cleanedCreditor) ?: false
        val nameMatches = saved.name.contains(name, ignoreCase = true)
        isGiroType && typeMatches && creditorMatches && nameMatches
      }
    val data =
      matches.mapTo(ArrayList()) { saved ->
        BeneficiaryViewModel(
          saved,
          saved.isSameAs(originalComparable),
          null,
          formatAccountNumber(BeneficiaryType.GIRO, saved.accountNumber),
        )
      }
    updateBeneficiaryList(data)
  }

  /**
   * These indices matter only where `crossBorder` is false, and there `isCrossBorderFormV2()` is
   * false, so mode selector, LBAN and giro resolve to 0, 0 and 1.
   */
  fun getModeSelectorIndex(): Int =
    if (isCrossBorderFormV2()) {
      1
    } else {
      0
    }

  fun getLbanIndex(): Int =
    if (isCrossBorderFormV2()) {
      1
    } else {
      0
    }

  fun getGiroIndex(): Int =
    if (isCrossBorderFormV2()) {
      2
    } else {
      1
    }

  /**
   * Builds the form rows for the current country and mode, prefilling them from
   * `originalBeneficiary` when it is not among the saved entries. It then adds the nickname,
   * toggle and header rows and sends everything to the view. On the first call outside edit mode
   * it also stores the saved list and runs the filter that fits the form.
   */
  fun buildItems(saved: List<Beneficiary>, showSaveToggle: Boolean) {
    val original = originalBeneficiary
    // true unless the original beneficiary is one of the saved beneficiaries
    val notInSaved =
      !(original != null && original.accountNumber.isNotEmpty() &&
        saved.any {
          stripSeparators(original.accountNumber) == stripSeparators(it.accountNumber) &&
            original.name == it.name
        })

    val items = ArrayList<Any>()
    var name = ""

    // The domestic multi-mode form: a mode selector, then the field row for the selected mode,
    // then the name row.
    if (variant.country == 0 && !crossBorder) {
      if (original != null) {
        paymentMode =
          if (!openInGiroMode) {
            // Branches follow the declaration order of BeneficiaryType.
            when (original.paymentType?.ordinal) {
              // Ordinal 8 opens in LBAN mode and 9 in giro mode; any other type gets 2, which is
              // neither index here and so selects the plain account field.
              8 -> getLbanIndex()
              9 -> getGiroIndex()
              else -> 2
            }
          } else {
            getGiroIndex()
          }
        selectedPaymentType = original.paymentType
        // The original's account is split into the form fields only when it is not a saved entry,
        // or when it is a giro that carries a reference.
        if (notInSaved || isGiroWithReference(original) && original.accountNumber.isNotEmpty()) {
          when (original.paymentType?.ordinal) {
            8 -> {
              // the account number is stored as clearing number followed by the account
              clearingNumber = clearingPartOf(original.accountNumber)
              accountNumber = accountPartOf(original.accountNumber)
            }
            9 -> {
              val type = extractGiroType(original.accountNumber)
              giroType = type
              val giro = GiroType.fromCode(type)
              if (giro != null) {
                if (giro.requiresReference) {
                  reference = extractGiroReference(original.accountNumber)
                }
                // After removing spaces and no-break spaces, the account is split on dashes, and
                // the creditor is always the last part. For example, "A-B" gives "B", "A-R-B"
                // gives "B", and any other number of parts gives null.
                val parts = Regex("[ \u00a0]").replace(original.accountNumber, "").split("-")
                creditorNumber =
                  when (parts.size) {
                    2 -> parts[1]
                    3 -> parts[2]
                    else -> null
                  }
              } else {
                // An unknown giro code clears all three giro fields.
                giroType = null
                reference = null
                creditorNumber = null
              }
            }
            3 -> {
              accountNumber = original.accountNumber
            }
            else -> {}
          }
        }
        if (notInSaved) {
          restorePaymentType()
        }
      } else {
        // With no original, the type follows the current mode.
        val mode = paymentMode
        selectedPaymentType =
          if (mode == getLbanIndex()) {
            BeneficiaryType.LBAN
          } else if (mode == getGiroIndex()) {
            BeneficiaryType.GIRO
          } else {
            BeneficiaryType.CROSS_BORDER
          }
      }

      val modeIndex = getModeSelectorIndex()
      val modeItem = IntHolder()
      modeItem.value = paymentMode
      // `items` is empty here, and `add(index, item)` accepts only 0..size, so the indices used
      // below must run 0, 1, 2 in order. They do, because the selector index is 0 on this path.
      items.add(modeIndex, modeItem)

      val mode = paymentMode
      if (mode == getLbanIndex()) {
        items.add(getModeSelectorIndex() + 1, TextState(clearingNumber, accountNumber))
      } else if (mode == getGiroIndex()) {
        val type = giroType
        val typeIndex =
          if (!type.isNullOrEmpty()) {
            // 0 means no type is selected, so each known type is shifted up by one. The `!!`
            // throws if the stored code is unknown to `GiroType`.
            GiroType.fromCode(type)!!.ordinal + 1
          } else {
            0
          }
        items.add(getModeSelectorIndex() + 1, FieldState(typeIndex, reference, creditorNumber))
      } else {
        items.add(getModeSelectorIndex() + 1, createAccountNumberItem(accountNumber))
      }

      // The name row is prefilled only when the original's fields were restored above.
      if (original != null && (notInSaved || isGiroWithReference(original))) {
        val recipient = original.recipientDisplayName(features, variant, false)
        items.add(getModeSelectorIndex() + 2, createRecipientNameItem(recipient, false))
      } else {
        items.add(getModeSelectorIndex() + 2, createRecipientNameItem("", false))
      }
    } else if (original != null && original.accountNumber.isNotEmpty()) {
      // An unsaved original prefills both rows. A saved one leaves them empty, since the list will
      // show it instead.
      if (notInSaved) {
        if (crossBorder) {
          beneficiary.accountNumber = original.accountNumber
        }
        val nameMissing = original.name.isEmpty()
        val formatted = formatAccountNumber(original.paymentType, original.accountNumber)
        items.add(
          if (crossBorder) {
            createAccountNumberItem(original.accountNumber)
          } else {
            AccountInputItem(formatted, original.bankName, original.paymentType)
          },
        )
        items.add(createRecipientNameItem(original.recipientDisplayName(features, variant, crossBorder), nameMissing))
        restorePaymentType()
      } else {
        items.add(if (crossBorder) createAccountNumberItem("") else AccountInputItem("", null))
        items.add(createRecipientNameItem("", false))
      }
    } else {
      if (crossBorder) {
        selectedPaymentType = BeneficiaryType.CROSS_BORDER
      }
      // A new non-cross-border entry starts with the country code in the account input, which is
      // empty for countries other than 1.
      items.add(if (crossBorder) createAccountNumberItem("") else AccountInputItem(countryCode, null))
      items.add(createRecipientNameItem("", false))
    }

    // Drops every character the name pattern rejects, then drops leading characters until one fits
    // the first-character pattern. With hypothetical patterns allowing letters and digits but
    // requiring a leading letter, "#12Anna" becomes "12Anna" and then "Anna"; with no valid start
    // the result is empty.
    if (original != null) {
      // keeps the allowed characters of the name, starting at the first valid first character
      val allowed = Regex(nameCharacterPattern(variant, crossBorder))
      val firstLetter = Regex(nameFirstCharacterPattern(variant, crossBorder))
      val filtered = original.name.filter { allowed.matches(it.toString()) }
      val start = filtered.indexOfFirst { firstLetter.matches(it.toString()) }
      name = if (start >= 0) filtered.substring(start) else ""
    }

    // Edit mode adds only the v2 nickname row. Otherwise the save toggle, its v2 nickname row and
    // the list header are added.
    if (isEditMode) {
      if (isCrossBorderFormV2()) {
        items.add(NickNameItem(name, nicknameMaxLength(variant)))
      }
    } else {
      if (showSaveToggle) {
        val toggleItem = BooleanHolder()
        toggleItem.value = checkNameUnique
        items.add(toggleItem)
        if (checkNameUnique) {
          if (isCrossBorderFormV2()) {
            items.add(NickNameItem(name, nicknameMaxLength(variant)))
          }
        }
      }
      items.add(BankHeaderItem(R.string.G_SavedBeneficiaries, NccR.attr.ncc_primaryBackground))
    }

    view.showTypes(items)
    view.setLoading(false)

    // Saved entries are split by whether their name starts with a letter; `partition` keeps the
    // original order within each group.
    if (!beneficiariesLoaded && !isEditMode) {
      beneficiaries.clear()
      val locale = Locale.getDefault()
      // beneficiaries whose name starts with a letter come first
      val (startsWithLetter, others) =
        saved.partition {
          // The name is uppercased and NFC-normalized before its first character is tested. Empty
          // names go to the second group.
          val normalized = Normalizer.normalize(it.name.uppercase(locale), Normalizer.Form.NFC)
          normalized.isNotEmpty() && Character.isAlphabetic(normalized[0].code)
        }
      beneficiaries.addAll(startsWithLetter)
      beneficiaries.addAll(others)
      // With no saved entries the empty state is shown and no filter runs.
      if (beneficiaries.isEmpty()) {
        view.showEmptyBeneficiaries()
        return
      }
      // Runs the same filter dispatch as `setName`: the mode decides in the domestic form,
      // cross-border forms use `filterByCrossBorder`, and all others use `filterByAccount`.
      if (variant.country == 0 && !crossBorder) {
        val mode = paymentMode
        if (mode == getLbanIndex()) {
          filterByClearingAccount()
          return
        }
        if (mode == getGiroIndex()) {
          filterByGiro()
          return
        }
        filterByCrossBorder()
        return
      }
      if (crossBorder) {
        filterByCrossBorder()
        return
      }
      filterByAccount()
    }
  }

  /**
   * Name and account are compared exactly, so a difference in case or separators is not a
   * duplicate.
   */
  fun isDuplicateBeneficiary(candidate: Beneficiary): Boolean {
    for (saved in beneficiaries) {
      val savedName = saved.name
      val savedAccount = saved.accountNumber
      if (savedName == candidate.name && savedAccount == candidate.accountNumber) {
        return true
      }
    }
    return false
  }

  /**
   * Only countries 1 and 0 run the name validator. Other countries clear the name error and pass.
   */
  fun validateName(): Boolean {
    if (isCountryIn(variant, setOf(1, 0))) {
      return nameValidator.validate(recipientName())
    }
    nameErrorEnabled = false
    return true
  }

  /**
   * Compares only `beneficiary.name`, exactly, against each saved name.
   */
  fun isNameUnique(): Boolean {
    for (saved in beneficiaries) {
      if (saved.name == beneficiary.name) {
        return false
      }
    }
    return true
  }

  /**
   * The shared failure path for the account validators and the length and first-character checks.
   */
  fun setError(errorMessage: Int) {
    accountErrorEnabled = true
    accountErrorRes = errorMessage
  }

  /**
   * The property `accountNumber` already produces a JVM setter `setAccountNumber(String?)`, and a
   * `String` parameter has the same JVM signature. This name avoids that clash. This method writes
   * `beneficiary.accountNumber`, not that property.
   */
  @JvmName("setStrippedAccountNumber")
  fun setAccountNumber(accountNumber: String) {
    val stripped = stripSeparators(accountNumber)
    beneficiary.accountNumber = stripped
    accountNumberValidator.validate(stripped)
    filterByAccount()
  }

  /**
   * In v2 the holder name is copied into the name unless the toggle is on, in which case the name
   * keeps the nickname.
   */
  fun validateAndSave() {
    if (isCrossBorderFormV2()) {
      var recipient = beneficiary.accountHolderName
      if (checkNameUnique) {
        recipient = null
      }
      if (recipient != null) {
        beneficiary.name = recipient
      }
    }

    // The domestic multi-mode form validates according to `paymentMode` and returns on every path.
    if (variant.country == 0 && !crossBorder) {
      if (paymentMode == getLbanIndex()) {
        validationStarted = true
        val clearing = clearingNumber
        val clearingValid =
          if (clearing != null) {
            ClearingNumber.pattern.matches(clearing)
          } else {
            false
          }
        if (!clearingValid) {
          invalidClearingNumber = true
        }
        // Clearing and account are joined and validated as one number. For example, "1234" and
        // "5678901" give "12345678901".
        val fullAccountNumber = (clearingNumber ?: "") + (accountNumber ?: "")
        // `and` does not short-circuit, so the validator runs and updates the account error flags
        // even when the clearing number is invalid.
        val accountValid = clearingValid and accountNumberValidator.validate(fullAccountNumber)
        if (accountValid) {
          beneficiary.accountNumber = fullAccountNumber
        }
        val nameValid = accountValid and validateName()
        var canSave = false
        // A name clash blocks saving unless the clash is the same name and account, in which case
        // `saveBeneficiary` clears the toggle instead.
        if (checkNameUnique && !isNameUnique() && !isDuplicateBeneficiary(beneficiary)) {
          showNameError(R.string.Beneficiary_NameNotUnique_Error)
        } else {
          canSave = nameValid
        }
        if (canSave) {
          beneficiary.paymentType = selectedPaymentType
        }
        // The name validator runs again here, so its error flags reflect the final state.
        if (canSave && validateName()) {
          saveBeneficiary(beneficiary, true)
          return
        }
        if (invalidClearingNumber || accountErrorEnabled) {
          view.showLbanError(R.string.error_Input_Invalid_Account_Number)
          if (invalidClearingNumber) {
            view.showClearingNumberError(true)
          }
          if (accountErrorEnabled) {
            view.showAccountNumberError(true)
          }
        }
        if (nameErrorEnabled) {
          view.showNameError(nameErrorRes, true)
        }
        view.showContent()
        return
      }

      if (paymentMode == getGiroIndex()) {
        validationStarted = true
        val giro = GiroType.fromCode(giroType)
        var canSave = false
        if (giroType != null && giro != null) {
          val code = giro.code
          // The type code must be one of the six listed codes.
          var codeValid = Regex("^(01|04|15|71|73|75)$").matches(code)
          invalidGiroType = !codeValid
          // The reference is checked only for types that require one, and not in edit mode.
          if (giro.requiresReference && !isEditMode) {
            val referenceValid = PaymentValidator.isValidInvoicePaymentId(code, reference ?: "")
            invalidReference = !referenceValid
            codeValid = codeValid and referenceValid
          } else {
            invalidReference = false
          }
          val creditorValid = PaymentValidator.isValidCreditor(code, creditorNumber ?: "")
          invalidCreditor = !creditorValid
          val giroValid = codeValid and creditorValid
          // The stored account string is built only when type, reference and creditor all pass.
          if (!invalidGiroType && !invalidReference && creditorValid) {
            val type = requireNotNull(giroType)
            val creditor = requireNotNull(creditorNumber)
            beneficiary.accountNumber = formatGiroAccount(type, reference, creditor)
          }
          // `validateName` runs first so the name flags update even when the giro check fails.
          val nameValid = validateName() and giroValid
          if (checkNameUnique && !isNameUnique() && !isDuplicateBeneficiary(beneficiary)) {
            showNameError(R.string.Beneficiary_NameNotUnique_Error)
          } else {
            canSave = nameValid
          }
          if (canSave) {
            beneficiary.paymentType = selectedPaymentType
          }
        } else {
          // Without a known type, all three giro flags are set so every giro field shows an error.
          invalidGiroType = true
          invalidReference = true
          invalidCreditor = true
          validateName()
        }
        if (canSave && validateName()) {
          saveBeneficiary(beneficiary, true)
          return
        }
        if (invalidGiroType || invalidReference || invalidCreditor) {
          view.showGiroError(R.string.error_Input_Invalid_Account_Number)
          if (invalidGiroType) {
            view.showGiroTypeError(true)
          }
          if (invalidReference) {
            view.showReferenceError(true)
          }
          if (invalidCreditor) {
            view.showCreditorError(true)
          }
        }
        if (nameErrorEnabled) {
          view.showNameError(nameErrorRes, true)
        }
        view.showContent()
        return
      }

      validationStarted = true
      // The plain account mode: `&&` still evaluates `validateName` first, so name errors update
      // even for an empty number.
      var isValid = validateName() && !accountNumber.isNullOrEmpty()
      val number = accountNumber
      if (!number.isNullOrEmpty()) {
        accountErrorEnabled = false
        accountErrorRes = 0
        // The previous account error is cleared first. Both checks then run because `and` does not
        // short-circuit, and each can set its own error.
        isValid = isValid and validateLength(number) and validateFirstCharacter(number)
      } else {
        setError(R.string.error_Empty_Account_Number)
      }
      var canSave = false
      if (checkNameUnique && !isNameUnique() && !isDuplicateBeneficiary(beneficiary)) {
        showNameError(R.string.Beneficiary_NameNotUnique_Error)
      } else {
        canSave = isValid
      }
      if (canSave) {
        beneficiary.paymentType = selectedPaymentType
      }
      if (canSave) {
        saveBeneficiary(beneficiary, true)
        return
      }
      showValidationErrors()
      return
    }

    // Handles every form except the domestic multi-mode one.
    paymentTypeMissing = false
    validationStarted = true
    val nameRequired = isCountryIn(variant, setOf(1, 0))
    val payment = selectedPaymentType
    var isValid: Boolean
    // For types other than PG, BG and `THIRD_PARTY`, a non-empty cross-border number skips the
    // validator. `&&` binds tighter than `||`, so the validator runs only when that first part is
    // false. That non-empty number then has its account error cleared and is checked for length
    // and first character.
    if (payment != BeneficiaryType.PG && payment != BeneficiaryType.BG && payment != BeneficiaryType.THIRD_PARTY) {
      isValid = crossBorder && beneficiary.accountNumber.isNotEmpty() ||
        accountNumberValidator.validate(beneficiary.accountNumber)
      if (crossBorder && beneficiary.accountNumber.isNotEmpty()) {
        accountErrorEnabled = false
        accountErrorRes = 0
        isValid = isValid and validateLength(beneficiary.accountNumber) and validateFirstCharacter(beneficiary.accountNumber)
      }
    } else {
      // PG, BG and third party accounts are validated in their formatted form
      val formatted =
        if (beneficiary.accountNumber.contains("-")) {
          beneficiary.accountNumber
        } else {
          formatAccountNumber(payment, beneficiary.accountNumber)
        }
      // Only this branch reaches the `!!`, and here `payment` is one of three non-null types.
      accountNumberValidator = createValidatorForType(payment!!)
      isValid = accountNumberValidator.validate(formatted)
      if (isValid) {
        beneficiary.accountNumber = formatted
        beneficiary.paymentType = payment
      }
    }

    val recipientValidator = nameValidator
    // The name may be left empty only when the country does not require one and the toggle is off.
    if (!nameRequired && !checkNameUnique && resolveRecipientName(features, beneficiary).length <= 0) {
      nameErrorEnabled = false
    } else {
      isValid = isValid and recipientValidator.validate(resolveRecipientName(features, beneficiary))
    }
    // Uniqueness is not enforced for cross-border forms.
    if (checkNameUnique && !crossBorder && !isNameUnique() && !isDuplicateBeneficiary(beneficiary)) {
      showNameError(R.string.Beneficiary_NameNotUnique_Error)
      isValid = false
    }
    // The nickname is validated only in v2 with the toggle on. Otherwise its error is switched
    // off.
    if (checkNameUnique) {
      if (isCrossBorderFormV2()) {
        isValid = isValid and nicknameValidator.validate(beneficiary.name)
      } else {
        nicknameErrorEnabled = false
      }
    } else {
      nicknameErrorEnabled = false
    }
    if (crossBorder) {
      if (features.isEnabled(FeatureFlag.CROSSBORDER_PAYMENT_FORM_V2)) {
        isValid = isValid and recipientValidator.validate(resolveRecipientName(features, beneficiary))
      }
    }
    // A domestic form that needs a type but has none fails and shows the type-missing error.
    if (!crossBorder && requiresPaymentType && selectedPaymentType == null) {
      paymentTypeMissing = true
      isValid = false
    }

    if (isValid) {
      // For SEPA in country 1, the entry is saved only after the bank lookup for the uppercased
      // IBAN succeeds. `AccountErrorConsumer` handles the failure, and `doFinally` ends loading in
      // both cases.
      if (beneficiary.paymentType == BeneficiaryType.SEPA && variant.country == 1) {
        view.setLoading(true)
        val account = beneficiary.accountNumber.uppercase(Locale.ROOT)
        val disposable =
          // The IBAN is checked by looking up its bank (BIC and country); loading ends either way.
          paymentService.fetchBicCountry(account).doFinally { view.setLoading(false) }
            .subscribe(
              { _ -> saveBeneficiary(beneficiary, true) },
              AccountErrorConsumer(this),
              Functions.EMPTY_ACTION,
            )
        subscriptions.b(disposable)
        return
      }
      saveBeneficiary(beneficiary, true)
      return
    }
    showValidationErrors()
  }

  /**
   * The name goes where `recipientName` reads it: the holder name for v2 cross-border entries,
   * otherwise the name. It is then validated, and the list is filtered again for the current mode.
   */
  fun setName(name: String?) {
    val value = name ?: ""
    if (features.isEnabled(FeatureFlag.CROSSBORDER_PAYMENT_FORM_V2) && beneficiary.paymentType == BeneficiaryType.CROSS_BORDER) {
      beneficiary.accountHolderName = value
    } else {
      beneficiary.name = value
    }
    nameValidator.validate(value)
    if (variant.country == 0 && !crossBorder) {
      val mode = paymentMode
      if (mode == getLbanIndex()) {
        filterByClearingAccount()
        return
      }
      if (mode == getGiroIndex()) {
        filterByGiro()
        return
      }
      filterByCrossBorder()
      return
    }
    if (crossBorder) {
      filterByCrossBorder()
      return
    }
    filterByAccount()
  }

  /**
   * The name, nickname and account validators share these resource ids.
   */
  companion object {
    @JvmField
    val EMPTY_NAME_ERROR: Int = R.string.Beneficiary_Empty_Name_Error

    @JvmField
    val INVALID_CHARACTERS_ERROR: Int = R.string.error_Input_Invalid_Characters

    @JvmField
    val TOO_LONG_ERROR: Int = R.string.error_too_long_input

    @JvmField
    val MIN_LENGTH_ERROR: Int = R.string.Payment_minlength_error_message

    /**
     * True only for giro entries whose account number yields a `GiroType` that requires a
     * reference.
     */
    @JvmStatic
    fun isGiroWithReference(beneficiary: Beneficiary): Boolean {
      if (beneficiary.paymentType == BeneficiaryType.GIRO) {
        val type = GiroType.fromAccountNumber(beneficiary.accountNumber)
        if (type != null && type.requiresReference) {
          return true
        }
      }
      return false
    }

    /**
     * Returns the first four characters, without stripping separators, only when the number is
     * longer than four. For example, "1234" gives null.
     */
    private fun clearingPartOf(accountNumber: String): String? =
      if (accountNumber.length > 4) {
        accountNumber.substring(0, 4)
      } else {
        null
      }

    /**
     * After stripping, only lengths 11, 12 and 14 are split, and whatever follows the first four
     * characters is returned. For example, 12 digits give an 8-digit account, and 13 digits give
     * null.
     */
    private fun accountPartOf(accountNumber: String): String? {
      val stripped = stripSeparators(accountNumber)
      return if (stripped.length == 14 || stripped.length == 11 || stripped.length == 12) {
        stripped.substring(4)
      } else {
        null
      }
    }
  }
}
