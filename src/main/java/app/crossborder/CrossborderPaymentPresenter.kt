/*
 * Drives the bank-details step of a cross-border payment form. Each edit handler writes the new
 * value into the mutable Transfer's CrossBorder part, into a new Reservation built from the
 * current paymentData, and into the PresenterView cache. loadPaymentData seeds that state. When a
 * country code is given, it first asks the repository for the account's BIC, and
 * IbanResponseHandler passes the result on to loadAccountDetails, which validates the BIC remotely
 * and fills in bank country, name and address. Subscriptions are collected in one
 * CompositeDisposable that destroy disposes. updateSubmitState and updateFieldVisibility re-read
 * paymentData after changes.
 */
package app.crossborder

import address.Address
import androidx.activity.result.ActivityResult
import io.reactivex.rxjava3.internal.functions.Functions
import app.payment.ui2.CountryNames
import disposables.CompositeDisposable
import app.common.features.FeatureFlags
import func.throwing.ThrowingConsumer
import listeners.CharsetErrorCallback
import app.loan.invoice.AccountType
import app.loan.invoice.CrossBorder
import app.loan.invoice.Reservation
import app.loan.invoice.Transfer
import nb.common.config.AppVariant
import nb.common.config.FeatureFlag
import faq.model.common.uitoolkit.R
import data.repo.TransactionRepository
import presenter.BasePresenter
import app.ui3.RegexUtils
import app.payment.cache.PresenterModel
import app.payment.cache.PresenterView
import app.ui6.ResourceStringProvider
import app.payment.fees.CurrencyUtils
import app.payment.fees.bankCodeChildText
import app.payment.fees.isAllowedPaymentData
import app.payment.fees.isNonSupportedRecipientCountry
import app.payment.fees.isUsCrossBorder
import validation3.TextValidator
import app.actions.ScreenView
import java.util.Locale

/**
 * The constructor arguments are copied into read-only fields in init. stringProvider is lateinit
 * and must be set before any path that shows a country name (onCountryChanged,
 * updateCountryDisplay, loadAccountDetails); otherwise reading it throws.
 */
class CrossborderPaymentPresenter(
    variant: AppVariant,
    paymentService: TransactionRepository,
    crossborderService: PresenterModel,
    featureManager: FeatureFlags,
    cache: PresenterView
) : BasePresenter<ScreenView>() {
    lateinit var stringProvider: ResourceStringProvider
    var loading = false
    /**
     * Set from loadPaymentData's argument, and set to true by IbanResponseHandler. Submit can only
     * be enabled once it is true.
     */
    var ibanVerified = false
    /**
     * Taken from loadPaymentData's last argument. resetView uses it to choose between redrawing
     * the country summary and the variant-type visibility path.
     */
    var fromSavedPayment = false
    val countryConfig: AppVariant
    val paymentService: TransactionRepository
    val crossborderService: PresenterModel
    val featureManager: FeatureFlags
    val paymentCache: PresenterView
    val disposables = CompositeDisposable()
    val formModel = Transfer()
    /**
     * Never changed in place here: each update builds a Reservation.Builder from the current
     * value, sets some fields and replaces paymentData with a new Reservation.
     */
    var paymentData = Reservation(Reservation.Builder(formModel))
    /**
     * Set to true when the summary is redrawn from stored data, and set to false once a remote BIC
     * lookup succeeds.
     */
    var stale = true
    var address = Address(null, null, null, null)
    /**
     * Trimmed address text, also kept as paymentData.caption; the BIC lookup cuts it to at most
     * 102 characters.
     */
    var formattedAddress = ""
    /**
     * Country code passed to fetchBicCountry; a null argument becomes an empty string.
     */
    var selectedCountry = ""
    val validationMessages = ArrayList<String>()
    /** Set by the continue check of the bank details while one of the fields is invalid. */
    var hasError = false
    /** ISO codes of the countries a cross-border payment may go to, from the approved-countries lookup. */
    var approvedCountries: List<String> = emptyList()
    /** Bank name, address and code are checked against the market's characters on continue. */
    var validateCharacters = true

    init {
        this.countryConfig = variant
        this.paymentService = paymentService
        this.crossborderService = crossborderService
        this.featureManager = featureManager
        this.paymentCache = cache
        // Created here so that the safe-call setters on formModel.crossBorder take effect from the
        // first edit.
        formModel.crossBorder = CrossBorder()
    }

    override fun destroy() {
        // Cancels pending lookups so their callbacks no longer reach the view.
        disposables.dispose()
    }

    /**
     * Trims the input, with null becoming an empty string, and rebuilds the address lines from it.
     * It then restores the bank country as the address's country code before updateAddressFields
     * stores both. The raw, untrimmed value is written to the cache caption last, replacing the
     * trimmed one that updateAddressFields set.
     */
    fun onIbanChanged(iban: String?) {
        formattedAddress = iban?.trim().orEmpty()
        address = CurrencyUtils.toAddress(CurrencyUtils.buildAddressLines(countryConfig, paymentData, formattedAddress))
        address.countryCode = paymentData.group
        updateAddressFields()
        paymentCache.setCaption(iban)
    }

    /** The bank country picked in the country list (code 2001, "EXTRA_COUNTRY"); a result without one changes nothing. */
    fun onCountryPickerResult(result: ActivityResult) {
        val country = result.data?.getStringExtra("EXTRA_COUNTRY") ?: return
        onCountryChanged(country)
    }

    fun onBankNameChanged(bankName: String?) {
        // Null is passed on as is, unlike onBicChanged, which maps an empty value to null.
        formModel.crossBorder?.setBankName(bankName)
        val builder = Reservation.Builder(paymentData)
        builder.headline = bankName
        this.paymentData = Reservation(builder)
        paymentCache.setHeadline(bankName)
    }

    /**
     * Enables submit only when the V2 form flag is on, the IBAN is verified, and both a BIC
     * (footer) and a bank country (group) are present. Example: flag on, verified, BIC and country
     * set, but bank name empty while isAllowedPaymentData is true gives false. The same data with
     * isAllowedPaymentData false gives true.
     */
    fun updateSubmitState() {
        val view = getView()
        val featureV2 = featureManager.isEnabled(FeatureFlag.CROSSBORDER_PAYMENT_FORM_V2)
        // bank name and address are only required where the payment data asks for them
        val enabled = featureV2 && ibanVerified &&
            !paymentData.footer.isNullOrEmpty() &&
            !paymentData.group.isNullOrEmpty() &&
            (!paymentData.headline.isNullOrEmpty() || !countryConfig.isAllowedPaymentData(paymentData)) &&
            (formattedAddress.isNotEmpty() || !countryConfig.isAllowedPaymentData(paymentData))

        view.setSelected(enabled)
        // This control needs the IBAN not yet verified, while the selected state needs it
        // verified, so the two are never on together.
        getView().setEnabled(featureV2 && !ibanVerified)
    }

    /**
     * Writes the country into the address, the CrossBorder part, paymentData (with the address as
     * badge) and the cache. Only a non-empty code opens the dialog and clears fields; a null or
     * empty code still refreshes visibility.
     */
    fun onCountryChanged(country: String?) {
        address.countryCode = country
        formModel.crossBorder?.setBankCountry(country)
        val builder = Reservation.Builder(paymentData)
        builder.badge = address
        builder.group = country
        paymentData = Reservation(builder)
        paymentCache.setGroup(country)

        if (!country.isNullOrEmpty()) {
            // Uses the device's default locale, so the name follows the system language.
            val countryName = CountryNames.countryName(Locale.getDefault(), stringProvider, country)
            getView().showDialog(countryName, country)
            getView().showRetry()
            getView().clearFields()
        }

        updateFieldVisibility()
    }

    /**
     * True only when BIC, bank country, bank name, address text and branch code are all null or
     * empty.
     */
    fun isFormEmpty(): Boolean =
        paymentData.footer.isNullOrEmpty() && paymentData.group.isNullOrEmpty() &&
            paymentData.headline.isNullOrEmpty() && paymentData.caption.isNullOrEmpty() &&
            paymentData.summary.isNullOrEmpty()

    /** Neither a BIC, a bank code nor a bank country is entered. */
    fun isBankIdentificationMissing(): Boolean =
        paymentData.footer.isNullOrEmpty() && paymentData.summary.isNullOrEmpty() &&
            paymentData.group.isNullOrEmpty()

    /**
     * Stops the spinner and re-evaluates submit state before branching. A saved payment skips the
     * summary redraw and only toggles visibility by variant type.
     */
    fun resetView() {
        val view = getView()
        view.setLoading(false)
        updateSubmitState()
        if (!fromSavedPayment) {
            updateCountryDisplay()
        } else {
            getView().setVisible(countryConfig.type() == 2)
            getView().showSuccess()
        }
    }

    /**
     * Runs two validators on the same value. The first uses a per-type pattern that excludes a few
     * separators; the second checks the variant's allowed character set. Each reports through a
     * callback built with hasKeyboard and this presenter. A variant type outside 0 to 3 throws
     * IllegalArgumentException before anything is validated.
     */
    fun isValidAccountNumber(value: String?, hasKeyboard: Boolean): Boolean {
        val builder = TextValidator.DefaultBuilder()
        val pattern = when (countryConfig.type()) {
            0 -> "[^\\s;-]*"
            1 -> "[^:-]*"
            2 -> "[^: .-]*"
            3 -> "[^:-]*"
            else -> throw IllegalArgumentException()
        }
        builder.allowedCharacters(pattern)
        val allowedChars = when (countryConfig.type()) {
            0 -> "[a-z\u00e6\u00f8\u00e5\u00e4\u00f6A-Z\u00c6\u00d8\u00c5\u00c4\u00d60-9\\s.:;,?()'\\/\\n\\u0027\\u005c]+"
            1, 2 -> "[a-zA-Z0-9-\\s.:,?()+'\\/\\n\\u0027\\u005c]+"
            3 -> "[a-z\u00e6\u00f8\u00e5\u00e4\u00f6\u00eb\u00ef\u00fc\u00e2\u00ea\u00ee\u00f4\u00fb\u00e0\u00e8\u00f9\u00e1\u00e9\u00ed\u00f3\u00fa\u00f1A-Z\u00c6\u00d8\u00c5\u00c4\u00d6\u00c2\u00ca\u00ce\u00d4\u00db\u00c0\u00c8\u00d9\u00c1\u00c9\u00cd\u00d3\u00da\u00d10-9\\s.:;,-?!%&@*()+<=>_\u00b4'/\\u0027\\u005c]+"
            else -> throw IllegalArgumentException()
        }
        // The forbidden characters are checked first; the allowed set only when they pass.
        val charsetBuilder = TextValidator.DefaultBuilder().allowedCharacters(allowedChars)
        builder.onInvalidCharacters(PatternErrorCallback(hasKeyboard, this))
        charsetBuilder.onInvalidCharacters(CharsetErrorCallback(hasKeyboard, this))
        // Because && short-circuits, a value that fails the first pattern only triggers
        // PatternErrorCallback, never CharsetErrorCallback.
        return builder.build().validate(value) && charsetBuilder.build().validate(value)
    }

    /**
     * A null or empty BIC passes without an error. Otherwise the length must be 8 or 11, every
     * character alphanumeric, and the first six letters. Example: "ABCDEF12" passes; "ABCD1234"
     * has the right length but digits among its first six, so it shows the format error; a
     * 9-character value shows the length error.
     */
    fun validateBic(): Boolean {
        val bicVal = paymentData.footer
        if (!bicVal.isNullOrEmpty()) {
            if (bicVal.length == 8 || bicVal.length == 11) {
                if (RegexUtils.matches("[a-zA-Z0-9]+", bicVal) && bicVal.substring(0, 6).matches(Regex("[a-zA-Z]+")))
                    return true
                else {
                    getView().showErrorResource(R.string.error_incorrect_format)
                    return false
                }
            } else {
                getView().showErrorResource(R.string.error_BIC_Validation)
                return false
            }
        }
        return true
    }

    /**
     * Seeds the form from the entry arguments. The chosen BIC, bank country, bank name, branch
     * code and address text go into formModel and a rebuilt paymentData before any lookup starts.
     */
    fun loadPaymentData(
        bicCode: String?,
        countryCode: String?,
        bankCountry: String?,
        bankBranch: String?,
        swiftCodeAddress: String?,
        bankName: String?,
        isSepa: Boolean,
        isVerified: Boolean,
        isCountryCode: Boolean
    ) {
        ibanVerified = isVerified
        fromSavedPayment = isCountryCode
        bankCountry?.length
        selectedCountry = countryCode ?: ""
        var bankIdNo: String? = bankName
        var paymentMethod: String? = bicCode
        var bankOption: String? = bankCountry
        var swiftMessage: String? = bankBranch
        formattedAddress = paymentData.caption?.trim().orEmpty()
        // A null or empty countryCode never matches, so in that case the arguments and
        // swiftCodeAddress are used.
        if (!countryCode.isNullOrEmpty() && (countryCode == paymentData.code)) {
            // the same account is loaded again, so its stored bank details are reused
            paymentMethod = paymentData.footer
            bankOption = paymentData.group
            swiftMessage = paymentData.headline
            bankIdNo = paymentData.summary
        } else {
            formattedAddress = swiftCodeAddress.orEmpty()
        }
        formModel.to = countryCode
        formModel.crossBorder?.setBic(paymentMethod)
        formModel.crossBorder?.setBankCountry(bankOption)
        formModel.crossBorder?.setBankName(swiftMessage)
        formModel.crossBorder?.setAddress(CurrencyUtils.buildAddressLines(countryConfig, paymentData, formattedAddress).toMutableList())
        formModel.crossBorder?.setBranchCode(bankIdNo)
        formModel.bankId = bankIdNo
        val builder = Reservation.Builder(paymentData)
        builder.footer = paymentMethod
        builder.recent = isSepa
        builder.code = countryCode
        builder.group = bankOption
        builder.headline = swiftMessage
        builder.badge = CurrencyUtils.toAddress(formModel.crossBorder?.getAddress())
        builder.caption = formattedAddress
        builder.summary = bankIdNo
        paymentData = Reservation(builder)
        // With a country code, the account's BIC is fetched first. Success goes to
        // IbanResponseHandler, which marks the IBAN verified and continues with
        // loadAccountDetails.
        if (!countryCode.isNullOrEmpty()) {
            getView().setLoading(true)
            disposables.add(
                paymentService.fetchBicCountry(selectedCountry).subscribe(
                    IbanResponseHandler<Any>(this),
                    ThrowingConsumer<Throwable> {
                        // On failure the form falls back to the BIC already held. Without one it
                        // only redraws submit state and summary; with one it looks that BIC up
                        // directly.
                        getView().setLoading(false)
                        getView().setButtonEnabled(true)
                        val bic = paymentData.footer
                        if (bic.isNullOrEmpty()) {
                            updateSubmitState()
                            updateCountryDisplay()
                        } else {
                            getView().showTitle(bic)
                            loadAccountDetails(bic)
                        }
                    },
                    Functions.EMPTY_ACTION
                )
            )
        } else {
            // Without a country code nothing is fetched, and the same fallback runs on the BIC
            // chosen above.
            getView().setButtonEnabled(true)
            if (paymentMethod.isNullOrEmpty()) {
                updateSubmitState()
                updateCountryDisplay()
            } else {
                getView().showTitle(paymentMethod)
                loadAccountDetails(paymentMethod)
            }
        }
        updateFieldVisibility()
    }

    /**
     * Marks the data stale and shows the summary from paymentData. An empty bank country shows the
     * select-country label instead of a name.
     */
    fun updateCountryDisplay() {
        stale = true
        getView().showSuccess()
        val country = if (paymentData.group.isNullOrEmpty()) stringProvider
            .getString(R.string.G_SelectCountry_Label) else CountryNames
            .countryName(Locale.getDefault(), stringProvider, paymentData.group)
        getView().showSummary(
            paymentData.headline.orEmpty(),
            paymentData.caption, country, paymentData.summary, paymentData.group
        )
    }

    /**
     * Keeps the address in step in three places: the CrossBorder lines rebuilt from
     * formattedAddress, paymentData's caption and badge, and the cache caption.
     */
    fun updateAddressFields() {
        formModel.crossBorder?.setAddress(CurrencyUtils.buildAddressLines(countryConfig, paymentData, formattedAddress).toMutableList())
        val builder = Reservation.Builder(paymentData)
        builder.caption = formattedAddress
        builder.badge = address
        paymentData = Reservation(builder)
        paymentCache.setCaption(formattedAddress)
    }

    /**
     * Normalises an empty BIC to null before storing it anywhere.
     */
    fun onBicChanged(bicVal: String?) {
        val address = if (bicVal.isNullOrEmpty()) null else bicVal
        formModel.crossBorder?.setBic(address)
        val builder = Reservation.Builder(paymentData)
        builder.footer = address
        paymentData = Reservation(builder)
        paymentCache.setFooter(address)
    }

    /**
     * Only with the V2 flag on is the editor shown, with progress visible when
     * isNonSupportedRecipientCountry holds. The bank-code hint is shown whenever group is
     * non-null, including an empty string.
     */
    fun updateFieldVisibility() {
        if (featureManager.isEnabled(FeatureFlag.CROSSBORDER_PAYMENT_FORM_V2)) {
            if (isNonSupportedRecipientCountry(featureManager, paymentData)) {
                getView().showEditor()
                getView().setProgressVisible(true)
            } else {
                getView().showEditor()
                getView().setProgressVisible(false)
            }
        }
        val country = paymentData.group
        if (country != null) {
            val view = getView()
            val usCrossBorder = isUsCrossBorder(featureManager, country)
            view.showMessage(countryConfig.bankCodeChildText(featureManager, country), usCrossBorder)
        }
    }

    /**
     * Stores the BIC first, so an empty one clears paymentData.footer before resetView runs.
     * Otherwise it resets several view parts and asks crossborderService to validate the BIC. On
     * success it copies the returned country into the form, plus the bank name and address for
     * variant types other than 2. On any error it falls back to resetView.
     */
    fun loadAccountDetails(bic: String?) {
        onBicChanged(bic)
        if (bic.isNullOrEmpty()) {
            resetView()
            return
        }
        getView().setLoading(true)

        getView().clearFields()
        getView().showEmptyState()
        getView().showDatePicker()
        getView().closeScreen()
        // showRetry runs only for a BIC of length 8 or 11.
        if (bic.length == 8 || bic.length == 11) {
            getView().showRetry()
        }
        disposables.add(
            crossborderService.validateBic(bic).subscribe({
                stale = false
                val crossBorder = formModel.crossBorder
                // Type 2 keeps the entered bank name and address and takes only the country from
                // the response.
                if (countryConfig.type() != 2) {
                    val builder = Reservation.Builder(paymentData)
                    builder.headline = it.bankName
                    builder.group = it.countryCode
                    paymentData = Reservation(builder)
                    paymentCache.setHeadline(it.bankName)
                    paymentCache.setGroup(it.countryCode)

                    crossBorder?.setBankCountry(it.countryCode)
                    crossBorder?.setBankName(it.bankName)
                } else {
                    val builder = Reservation.Builder(paymentData)
                    builder.group = it.countryCode
                    paymentData = Reservation(builder)
                    paymentCache.setGroup(it.countryCode)

                    crossBorder?.setBankCountry(it.countryCode)
                }
                if (countryConfig.type() != 2) {
                    val l1 = it.addressLine1.orEmpty()
                    val l2 = it.addressLine2.orEmpty()
                    val l3 = it.addressLine3.orEmpty()
                    val l4 = it.addressLine4.orEmpty()
                    val city = it.city.orEmpty()
                    // If all parts are empty, only the address text is cleared; the address object
                    // keeps its previous lines and country.
                    if (l1.isEmpty() && l2.isEmpty() && l3.isEmpty() && l4.isEmpty() && city.isEmpty()) {
                        formattedAddress = ""
                    } else {
                        address.countryCode = it.countryCode
                        // The first two response lines, and the next two, are each joined with a
                        // space only when the second is non-empty. Example: "Main St 1", "",
                        // "Floor 2", "B" give "Main St 1" and "Floor 2 B".
                        address.addressLine1 = "$l1${if (l2.isEmpty()) "" else " "}$l2"
                        address.addressLine2 = "$l3${if (l4.isEmpty()) "" else " "}$l4"
                        address.addressLine3 = it.city
                        // Builds the single-line text: the four lines joined by spaces, then ", "
                        // before the city when text already precedes it. Example: "Main St 1", "",
                        // "Floor 2", "" with city "Town" give "Main St 1 Floor 2, Town".
                        val delimiter = StringBuilder()
                        delimiter.append(l1)
                            .append(if (l2.isEmpty()) "" else " ").append(l2)
                            .append(if (l3.isEmpty()) "" else " ").append(l3)
                            .append(if (l4.isEmpty()) "" else " ").append(l4)
                            .append(if (city.isEmpty() || delimiter.isEmpty()) "" else ", ")
                            .append(city)
                        // Trimmed and then cut to at most 102 characters, so a longer response
                        // address is shortened without notice.
                        formattedAddress = delimiter.trim().toString().take(102)
                    }

                    updateAddressFields()
                    val countryName =
                        if (it.countryCode.isNotEmpty()) CountryNames.countryName(
                            Locale.getDefault(),
                            stringProvider, it.countryCode
                        ) else stringProvider.getString(R.string.G_SelectCountry_Label)
                    // Bank name and address appear in the summary only when isAllowedPaymentData
                    // accepts the updated paymentData; otherwise blanks are shown.
                    getView().showSummary(
                        if (countryConfig.isAllowedPaymentData(paymentData)) paymentData
                            .headline.orEmpty() else "",
                        if (countryConfig.isAllowedPaymentData(paymentData)) formattedAddress else "",
                        countryName,
                        paymentData.summary,
                        it.countryCode
                    )
                    val view = getView()
                    val usCrossBorder = isUsCrossBorder(featureManager, it.countryCode)
                    view.showMessage(countryConfig.bankCodeChildText(featureManager, it.countryCode), usCrossBorder)

                } else {
                    val countryName =
                        if (it.countryCode.isNotEmpty()) CountryNames.countryName(
                            Locale.getDefault(),
                            stringProvider, it.countryCode
                        ) else stringProvider.getString(R.string.G_SelectCountry_Label)
                    getView().showSummary(
                        if (countryConfig.isAllowedPaymentData(paymentData)) paymentData
                            .headline.orEmpty() else "",
                        if (countryConfig.isAllowedPaymentData(paymentData)) formattedAddress else "",
                        countryName,
                        paymentData.summary,
                        it.countryCode
                    )
                    val view = getView()
                    val usCrossBorder = isUsCrossBorder(featureManager, it.countryCode)
                    view.showMessage(countryConfig.bankCodeChildText(featureManager, it.countryCode), usCrossBorder)

                }
                updateFieldVisibility()

                // Checked when no BIC is held or the IBAN is not verified.
                getView().setSwitchChecked(paymentData.footer.isNullOrEmpty() || !ibanVerified)
                getView().setExpanded(paymentData.group.isNullOrEmpty())

                // For type 2 this depends on whether the account type is IBAN, as set by
                // IbanResponseHandler; for other types it depends on a missing bank name.
                val isBankEmptyAndInputDisable = if (countryConfig.type() != 2) paymentData.headline.isNullOrEmpty() else (paymentData.priority != AccountType.IBAN)

                getView().setHighlighted(isBankEmptyAndInputDisable)

                // Example: type 2 with an IBAN account gives addressEnabled false, so the box is
                // unchecked. Type 0 with empty address text gives true for both, so it is checked.
                val addressEnabled = countryConfig.type() != 2 || paymentData.priority != AccountType.IBAN
                val addressNotHighlighted = countryConfig.type() == 2 || formattedAddress.isEmpty()
                getView().setCheckboxChecked(addressEnabled && addressNotHighlighted)

                // Submit state is recomputed only after every field above has been stored.
                updateSubmitState()
                getView().setLoading(false)

            }, { resetView() }, Functions.EMPTY_ACTION)
        )
    }
}
