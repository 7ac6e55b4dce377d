/*
 * Maps an integer type code to one of many unrelated UI actions, each run against one untyped
 * target that the chosen branch casts to the class it expects. A caller builds the object with a
 * code and a target, then invokes it with no arguments, and the when in invoke picks the branch.
 * Most branches return Unit. Branch 4 returns an ItemAdapter, branch 11 returns a Koin parameters
 * holder, and branch 13 returns what RxHelpers.observeOnChecked gives. The largest branch, code 0,
 * validates cross-border bank details by building up an error flag and a field to focus, then
 * either moves on or focuses that field.
 */
package app.actions

import accounts.view.AccountSettingsFragment2
import account.details.StatementPeriodPresenter
import accounts.listeners.DateFilterFragment
import adapter.AdapterRegistry
import adapter.ItemAdapter
import app.analytics2.Analytics
import app.analytics2.InteractionEvent.ComponentType
import app.account.RxHelpers
import app.agreement.AgreementProposal
import biometric.enrolment.BiometricEnrolmentPresenter
import app.cards3.CardBlockFragment
import app.cards3.PinAuthenticateFragment
import app.cards2.CardStatusPresenter
import org.koin.core.parameter.parametersOf
import app.crossborder.CrossborderPaymentPresenter
import app.crossborder.validation.BankDetailsRules
import app.actions3.DirectDebitSetupPresenter
import app.directdebit4.EditAgreementFragment
import app.dispatch.CallbackDispatcher as DispatchingConsumer
import app.dispatch.MultiHandler as DispatchingErrorConsumer
import app.ui6.FragmentType
import app.payment.form.BasePaymentPresenter
import app.payment.form.OwnTransferPresenter
import app.payment.ui.OwnTransferFragment
import app.form.input.PaymentFormView
import app.form.input.AbstractPaymentFormFragment
import app.ui.util.EventUtils
import app.cydalia.internal.FaqAdapterBinder
import app.support.faq.FaqAnswerViewHolder
import app.tink.TinkRepository2
import faq.model.FaqContentItem
import nb.common.config.FeatureFlag
import faq.model.common.uitoolkit.R
import nb.features.agreements.view.UpgradeAgreementFragment
import nb.features.biometric.view.BiometricSetupFragment
import nb.features.payment.crossborder.R as CrossborderR
import nb.features.support.view.FaqContentFragment
import provider.ProviderType
import app.collections.AccountAccessPresenter
import app.lambdas.TinkProviderTypeFragment

/**
 * Zero-argument callback that runs one of several UI actions on [target], chosen by [type].
 */
class DispatchingFunction0(@JvmField val type: Int, @JvmField val target: Any) : Function0<Any?> {

    /**
     * The suppression covers branch 1's cast of target to (Int) -> Any?. A function type's
     * parameters are erased at runtime, so that cast cannot be checked there.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        // Codes 0 to 11, 13 and 15 have their own branches. Any other value, including 12, 14 and
        // negative codes, reaches else, which casts target to BiometricSetupFragment. A target of
        // the wrong class fails with ClassCastException inside its branch.
        return when (type) {
            0 -> {
                // Validates the cross-border bank details, then continues or focuses the first invalid field
                Analytics.trackButtonClick("continue", ComponentType.BUTTON, null)
                // The click is tracked before this cast, so it is recorded even if the target is
                // not a BankDetailsFragment whose presenter is a CrossborderPaymentPresenter.
                val presenter = (target as BankDetailsFragment).presenter as CrossborderPaymentPresenter
                val featureFlags = presenter.featureManager
                // This flag picks one of two full validation paths: extended (the if block) or
                // standard (the else block). Each path has its own first stage, and both then run
                // the same BIC-format, character and bank-code-length checks.
                val extendedValidation = BankDetailsRules.isExtendedValidationEnabled(featureFlags)
                val approvedCountries = presenter.approvedCountries
                // Field to focus when validation fails; -1 while none is chosen
                var focusFieldId = -1
                val appVariant = presenter.countryConfig
                if (extendedValidation) {
                    // Resetting the flag makes the result reflect only this run. Every later check
                    // can only set it to true.
                    presenter.hasError = false
                    val country = presenter.paymentData.group
                    // First stage of the extended path, made of three mutually exclusive cases.
                    // Either bank identification is missing, or the country is not approved, or
                    // BIC, bank code and country are checked. Only one case runs.
                    if (presenter.isBankIdentificationMissing()) {
                        presenter.hasError = true
                        focusFieldId = CrossborderR.id.bic_editfield
                        // When the BIC is mandatory, only the BIC-empty message is shown.
                        // Otherwise variantId picks the message, and the same id goes to both
                        // showMessageResource and setIconResource.
                        if (BankDetailsRules.isBicMandatory(featureFlags, presenter.paymentData)) {
                            presenter.view().showMessageResource(R.string.Payment_CrossBorder_Error_BIC_Empty)
                        } else {
                            val messageId = if (appVariant.variantId() == 1) {
                                R.string.G_Payments_BicOrBankCode_Error
                            } else {
                                R.string.error_BICOrBankCode_empty
                            }
                            presenter.view().showMessageResource(messageId)
                            presenter.view().setIconResource(messageId)
                        }
                        // The country-empty message is shown on this path whichever BIC message
                        // was chosen, although focus stays on the BIC field.
                        presenter.view().setPosition(R.string.error_country_empty)
                    } else if (featureFlags.isEnabled(FeatureFlag.CROSSBORDER_APPROVED_COUNTRY) &&
                        !country.isNullOrEmpty() && !approvedCountries.contains(country)
                    ) {
                        presenter.hasError = true
                        focusFieldId = CrossborderR.id.bic_editfield
                        presenter.view().showMessageResource(R.string.G_BICSWIFT_not_Allowed_Label)
                    } else {
                        // The labelled run lets the check leave early with return@bicCheck.
                        // Leaving early skips the country test, but the shared checks from
                        // validateBic onward still run.
                        run bicCheck@{
                            val bic = presenter.paymentData.footer
                            // This branch is entered when a BIC is present or when a BIC is not
                            // mandatory. Example: BIC null and mandatory leads to the else branch,
                            // with the enter-both-BIC-and-bank-code error.
                            if (!bic.isNullOrEmpty() || !BankDetailsRules.isBicMandatory(featureFlags, presenter.paymentData)) {
                                val currentBic = presenter.paymentData.footer
                                // With no BIC, a bank code (summary) must stand in. If both are
                                // empty, the error is reported and the check leaves before the
                                // country test.
                                if (currentBic.isNullOrEmpty()) {
                                    val bankCode = presenter.paymentData.summary
                                    if (bankCode.isNullOrEmpty()) {
                                        Analytics.logError(null, "crossborderpayment_error", "enter-BIC-or-bank-code", null)
                                        presenter.hasError = true
                                        focusFieldId = CrossborderR.id.bic_editfield
                                        presenter.view().showMessageResource(R.string.error_BICOrBankCode_empty)
                                        presenter.view().setIconResource(R.string.error_BICOrBankCode_empty)
                                        return@bicCheck
                                    }
                                }
                                // Reached whenever a BIC or a bank code is present. A missing
                                // country moves focus to the country picker.
                                val bankCountry = presenter.paymentData.group
                                if (bankCountry.isNullOrEmpty()) {
                                    Analytics.logError(null, "crossborderpayment_error", "country-missing", null)
                                    presenter.hasError = true
                                    focusFieldId = CrossborderR.id.bank_country_picker
                                    presenter.view().setPosition(R.string.error_country_empty)
                                }
                            } else {
                                Analytics.logError(null, "crossborderpayment_error", "enter-both-BIC-and-bank-code", null)
                                presenter.hasError = true
                                focusFieldId = CrossborderR.id.bic_editfield
                                presenter.view().showMessageResource(R.string.Payment_CrossBorder_Error_BIC_Empty)
                            }
                        }
                    }
                    // validateBic runs whatever earlier checks found. A bad format sets the error
                    // flag and claims focus only if no field has been chosen yet. No message is
                    // shown here.
                    if (!presenter.validateBic()) {
                        Analytics.logError(null, "crossborderpayment_error", "BIC-wrong-format", null)
                        presenter.hasError = true
                        // Only the first field found keeps focus. Example: the first stage chose
                        // bank_country_picker, then the BIC format fails, so focus stays on the
                        // country picker.
                        if (focusFieldId < 0) {
                            focusFieldId = CrossborderR.id.bic_editfield
                        }
                    }
                    // Character checks run only when validateCharacters is set, and empty fields
                    // are skipped. The second argument to isValidAccountNumber is true for the
                    // bank name and false for the address.
                    if (presenter.validateCharacters) {
                        val bankName = presenter.paymentData.headline
                        if (!bankName.isNullOrEmpty() && !presenter.isValidAccountNumber(bankName, true)) {
                            Analytics.logError(null, "crossborderpayment_error", "bank-name-wrong-format", null)
                            presenter.hasError = true
                            if (focusFieldId < 0) {
                                focusFieldId = CrossborderR.id.bank_name_editfield
                            }
                        }
                        val bankAddress = presenter.paymentData.caption
                        if (!bankAddress.isNullOrEmpty() && !presenter.isValidAccountNumber(bankAddress, false)) {
                            Analytics.logError(null, "crossborderpayment_error", "bank-address-wrong-format", null)
                            presenter.hasError = true
                            if (focusFieldId < 0) {
                                focusFieldId = CrossborderR.id.bank_address_editfield
                            }
                        }
                        val bankCode = presenter.paymentData.summary
                        // Variant 3 skips the pattern test. For other variants, the pattern comes
                        // from BankDetailsRules.bankCodePattern, and Regex.matches needs the whole
                        // bank code to match, not just a part of it.
                        if (appVariant.variantId() != 3 && !bankCode.isNullOrEmpty()) {
                            val pattern = BankDetailsRules.bankCodePattern(appVariant)
                            if (!Regex(pattern).matches(bankCode)) {
                                Analytics.logError(null, "crossborderpayment_error", "bank-code-wrong-format", null)
                                presenter.hasError = true
                                if (focusFieldId < 0) {
                                    focusFieldId = CrossborderR.id.bank_code_editfield
                                }
                                // This call and the too-long call below both use setIconResource,
                                // so when both fail, the later message is the one set last.
                                presenter.view().setIconResource(R.string.error_Input_Invalid_Characters)
                            }
                        }
                    }
                    val bankCode = presenter.paymentData.summary
                    // The length check sits outside validateCharacters, so it applies even when
                    // character checks are off. Example: if maxBankCodeLength gives 8 for the
                    // country and variant, an 11-character code fails here.
                    if (bankCode != null && bankCode.length > 0 &&
                        bankCode.length > BankDetailsRules.maxBankCodeLength(presenter.paymentData.group, appVariant)
                    ) {
                        Analytics.logError(null, "crossborderpayment_error", "bank-code-wrong-format", null)
                        presenter.hasError = true
                        if (focusFieldId < 0) {
                            focusFieldId = CrossborderR.id.bank_code_editfield
                        }
                        presenter.view().setIconResource(R.string.error_too_long_input)
                    }
                    // The flow moves on to payment details only when no check failed. On failure,
                    // showErrorResource runs only if a field was chosen; the initial -1 means no
                    // field was chosen.
                    if (!presenter.hasError) {
                        presenter.view().showPaymentDetails(presenter.formModel, presenter.paymentData)
                    } else if (focusFieldId > 0) {
                        presenter.view().showErrorResource(focusFieldId)
                    }
                } else {
                    // Standard path. It has the same first two cases as the extended path, but its
                    // third case depends on whether the country needs both a BIC and a bank code.
                    presenter.hasError = false
                    val country = presenter.paymentData.group
                    // Each return@bankDetailsCheck ends only this first stage. The shared checks
                    // from validateBic onward always run afterwards.
                    run bankDetailsCheck@{
                        if (presenter.isBankIdentificationMissing()) {
                            presenter.hasError = true
                            focusFieldId = CrossborderR.id.bic_editfield
                            // Unlike the extended path, there is no split on isBicMandatory here,
                            // so variantId alone picks the message.
                            val messageId = if (appVariant.variantId() == 1) {
                                R.string.G_Payments_BicOrBankCode_Error
                            } else {
                                R.string.error_BICOrBankCode_empty
                            }
                            presenter.view().showMessageResource(messageId)
                            presenter.view().setIconResource(messageId)
                            presenter.view().setPosition(R.string.error_country_empty)
                        } else if (featureFlags.isEnabled(FeatureFlag.CROSSBORDER_APPROVED_COUNTRY) &&
                            !country.isNullOrEmpty() && !approvedCountries.contains(country)
                        ) {
                            presenter.hasError = true
                            focusFieldId = CrossborderR.id.bic_editfield
                            presenter.view().showMessageResource(R.string.G_BICSWIFT_not_Allowed_Label)
                        } else {
                            val bic = presenter.paymentData.footer
                            if (!bic.isNullOrEmpty() || !BankDetailsRules.isBicMandatory(featureFlags, presenter.paymentData)) {
                                // When the country needs both values, each missing one is reported
                                // on its own, and both can be flagged. Example: both empty sets
                                // the BIC message and the bank-code icon, and focus stays on
                                // bic_editfield because the second focus assignment is guarded.
                                if (!country.isNullOrEmpty() &&
                                    BankDetailsRules.requiresBicAndBankCode(featureFlags, country, appVariant)
                                ) {
                                    val currentBic = presenter.paymentData.footer
                                    if (currentBic.isNullOrEmpty()) {
                                        Analytics.logError(null, "crossborderpayment_error", "enter-both-BIC-and-bank-code", null)
                                        presenter.hasError = true
                                        focusFieldId = CrossborderR.id.bic_editfield
                                        presenter.view().showMessageResource(R.string.error_BICandbankcode_mandatory)
                                    }
                                    val bankCode = presenter.paymentData.summary
                                    if (bankCode.isNullOrEmpty()) {
                                        Analytics.logError(null, "crossborderpayment_error", "enter-both-BIC-and-bank-code", null)
                                        presenter.hasError = true
                                        if (focusFieldId < 0) {
                                            focusFieldId = CrossborderR.id.bank_code_editfield
                                        }
                                        presenter.view().setIconResource(R.string.error_BICandbankcode_mandatory)
                                    }
                                } else {
                                    // Here the country needs only one of BIC or bank code.
                                    val currentBic = presenter.paymentData.footer
                                    if (currentBic.isNullOrEmpty()) {
                                        val bankCode = presenter.paymentData.summary
                                        if (bankCode.isNullOrEmpty()) {
                                            // With both BIC and bank code empty, variants other
                                            // than 1 stop with the BIC-or-bank-code error. Variant
                                            // 1 instead requires country, bank name and address,
                                            // reporting each missing one with the same combined
                                            // message through setPosition, showCount and
                                            // setTitleResource.
                                            if (appVariant.variantId() != 1) {
                                                Analytics.logError(null, "crossborderpayment_error", "enter-BIC-or-bank-code", null)
                                                presenter.hasError = true
                                                focusFieldId = CrossborderR.id.bic_editfield
                                                presenter.view().showMessageResource(R.string.error_BICOrBankCode_empty)
                                                presenter.view().setIconResource(R.string.error_BICOrBankCode_empty)
                                                return@bankDetailsCheck
                                            }
                                            val bankCountry = presenter.paymentData.group
                                            if (bankCountry.isNullOrEmpty()) {
                                                Analytics.logError(null, "crossborderpayment_error", "country-missing", null)
                                                presenter.hasError = true
                                                focusFieldId = CrossborderR.id.bank_country_picker
                                                presenter.view().setPosition(R.string.G_Payments_BankName_And_Address_And_Country_Error)
                                            }
                                            val bankName = presenter.paymentData.headline
                                            if (bankName.isNullOrEmpty()) {
                                                presenter.hasError = true
                                                if (focusFieldId < 0) {
                                                    focusFieldId = CrossborderR.id.bank_name_editfield
                                                }
                                                presenter.view().showCount(R.string.G_Payments_BankName_And_Address_And_Country_Error)
                                            }
                                            val bankAddress = presenter.paymentData.caption
                                            // Either way, variant 1 leaves the stage here. A
                                            // present address just skips its own error.
                                            if (!bankAddress.isNullOrEmpty()) {
                                                return@bankDetailsCheck
                                            }
                                            presenter.hasError = true
                                            if (focusFieldId < 0) {
                                                focusFieldId = CrossborderR.id.bank_address_editfield
                                            }
                                            presenter.view().setTitleResource(R.string.G_Payments_BankName_And_Address_And_Country_Error)
                                            return@bankDetailsCheck
                                        }
                                    }
                                    // Reached only when a BIC or a bank code is present, because
                                    // both empty returned above. With a BIC, only the country is
                                    // checked.
                                    val enteredBic = presenter.paymentData.footer
                                    if (!enteredBic.isNullOrEmpty()) {
                                        val bankCountry = presenter.paymentData.group
                                        if (bankCountry.isNullOrEmpty()) {
                                            presenter.hasError = true
                                            focusFieldId = CrossborderR.id.bank_country_picker
                                            presenter.view().setPosition(R.string.error_country_empty)
                                        }
                                    } else {
                                        // Without a BIC, the bank code is non-empty here. Variant
                                        // 1 applies the same three-field rule with the bank-code
                                        // message and always leaves. Other variants go on to the
                                        // country check below.
                                        val bankCode = presenter.paymentData.summary
                                        if (!bankCode.isNullOrEmpty()) {
                                            if (appVariant.variantId() == 1) {
                                                val bankCountry = presenter.paymentData.group
                                                if (bankCountry.isNullOrEmpty()) {
                                                    presenter.hasError = true
                                                    focusFieldId = CrossborderR.id.bank_country_picker
                                                    presenter.view().setPosition(R.string.G_Payments_BankCodeRequiresAtLeastCountry_Error)
                                                }
                                                val bankName = presenter.paymentData.headline
                                                if (bankName.isNullOrEmpty()) {
                                                    presenter.hasError = true
                                                    if (focusFieldId < 0) {
                                                        focusFieldId = CrossborderR.id.bank_name_editfield
                                                    }
                                                    presenter.view().showCount(R.string.G_Payments_BankCodeRequiresAtLeastCountry_Error)
                                                }
                                                val bankAddress = presenter.paymentData.caption
                                                if (!bankAddress.isNullOrEmpty()) {
                                                    return@bankDetailsCheck
                                                }
                                                presenter.hasError = true
                                                if (focusFieldId < 0) {
                                                    focusFieldId = CrossborderR.id.bank_address_editfield
                                                }
                                                presenter.view().setTitleResource(R.string.G_Payments_BankCodeRequiresAtLeastCountry_Error)
                                                return@bankDetailsCheck
                                            }
                                        }
                                        val bankCountry = presenter.paymentData.group
                                        if (bankCountry.isNullOrEmpty()) {
                                            Analytics.logError(null, "crossborderpayment_error", "country-missing", null)
                                            presenter.hasError = true
                                            focusFieldId = CrossborderR.id.bank_country_picker
                                            presenter.view().setPosition(R.string.error_country_empty)
                                        }
                                    }
                                }
                            } else {
                                // A mandatory BIC is missing. This path shows
                                // error_BIC_Invalid_Characters, while the extended path shows
                                // Payment_CrossBorder_Error_BIC_Empty for the same case.
                                Analytics.logError(null, "crossborderpayment_error", "enter-both-BIC-and-bank-code", null)
                                presenter.hasError = true
                                focusFieldId = CrossborderR.id.bic_editfield
                                presenter.view().showMessageResource(R.string.error_BIC_Invalid_Characters)
                            }
                        }
                    }
                    // The shared checks from here to the decision below repeat the extended path's
                    // checks step for step. They keep the same first-field-wins focus rule.
                    if (!presenter.validateBic()) {
                        Analytics.logError(null, "crossborderpayment_error", "BIC-wrong-format", null)
                        presenter.hasError = true
                        if (focusFieldId < 0) {
                            focusFieldId = CrossborderR.id.bic_editfield
                        }
                    }
                    if (presenter.validateCharacters) {
                        val bankName = presenter.paymentData.headline
                        if (!bankName.isNullOrEmpty() && !presenter.isValidAccountNumber(bankName, true)) {
                            Analytics.logError(null, "crossborderpayment_error", "bank-name-wrong-format", null)
                            presenter.hasError = true
                            if (focusFieldId < 0) {
                                focusFieldId = CrossborderR.id.bank_name_editfield
                            }
                        }
                        val bankAddress = presenter.paymentData.caption
                        if (!bankAddress.isNullOrEmpty() && !presenter.isValidAccountNumber(bankAddress, false)) {
                            Analytics.logError(null, "crossborderpayment_error", "bank-address-wrong-format", null)
                            presenter.hasError = true
                            if (focusFieldId < 0) {
                                focusFieldId = CrossborderR.id.bank_address_editfield
                            }
                        }
                        val bankCode = presenter.paymentData.summary
                        if (appVariant.variantId() != 3 && !bankCode.isNullOrEmpty()) {
                            val pattern = BankDetailsRules.bankCodePattern(appVariant)
                            if (!Regex(pattern).matches(bankCode)) {
                                Analytics.logError(null, "crossborderpayment_error", "bank-code-wrong-format", null)
                                presenter.hasError = true
                                if (focusFieldId < 0) {
                                    focusFieldId = CrossborderR.id.bank_code_editfield
                                }
                                presenter.view().setIconResource(R.string.error_Input_Invalid_Characters)
                            }
                        }
                    }
                    val bankCode = presenter.paymentData.summary
                    if (bankCode != null && bankCode.length > 0 &&
                        bankCode.length > BankDetailsRules.maxBankCodeLength(presenter.paymentData.group, appVariant)
                    ) {
                        Analytics.logError(null, "crossborderpayment_error", "bank-code-wrong-format", null)
                        presenter.hasError = true
                        if (focusFieldId < 0) {
                            focusFieldId = CrossborderR.id.bank_code_editfield
                        }
                        presenter.view().setIconResource(R.string.error_too_long_input)
                    }
                    // The same decision as the extended path: show payment details on success, or
                    // focus the chosen field on failure.
                    if (!presenter.hasError) {
                        presenter.view().showPaymentDetails(presenter.formModel, presenter.paymentData)
                    } else if (focusFieldId > 0) {
                        presenter.view().showErrorResource(focusFieldId)
                    }
                }
                Unit
            }

            // The target is a one-int function. It is called with 17, and its result is discarded.
            1 -> {
                (target as (Int) -> Any?).invoke(17)
                Unit
            }

            // Restricted configurations get the not-supported dialog and no analytics event. Only
            // the allowed path tracks the click before opening interest details.
            2 -> {
                val fragment = target as AccountSettingsFragment2
                if (fragment.config.isRestricted) {
                    EventUtils.showNotSupportedDialog(fragment)
                } else {
                    Analytics.trackButtonClick("account-interest-details")
                    fragment.openFragment(FragmentType.ACCOUNT_INTEREST_DETAILS_FRAGMENT)
                }
                Unit
            }

            3 -> {
                // The start date falls back to initialDate when there is no selected period or it
                // has no start date. The end date can be passed on as null.
                Analytics.trackButtonClick("select-from-date", ComponentType.BUTTON, null)
                val presenter = (target as DateFilterFragment).presenter as StatementPeriodPresenter
                val period = presenter.selectedPeriod
                val initialDate = presenter.initialDate
                val fromDate = period?.startDate ?: initialDate
                presenter.view().showDatePicker(fromDate, presenter.selectedPeriod?.endDate, initialDate, true)
                Unit
            }

            4 -> {
                val fragment = target as FaqContentFragment
                // A fresh registry is built on every invocation. It maps FaqContentItem to its
                // layout, view holder and a binder tied to this fragment, and the resulting
                // ItemAdapter is this branch's return value.
                val registry = AdapterRegistry()
                registry.registerLayout(
                    FaqContentItem::class.java,
                    nb.features.support.R.layout.faq_content_layout,
                    FaqAnswerViewHolder::class.java
                )
                registry.setBinder(FaqContentItem::class.java, FaqAdapterBinder(0, fragment))
                ItemAdapter(registry)
            }

            5 -> {
                ((target as TinkProviderTypeFragment).presenter as AccountAccessPresenter).showAccess(ProviderType.OTHER)
                Unit
            }

            6 -> {
                // The loading state is shown before the update request is built. Nothing in this
                // branch turns it off.
                Analytics.trackButtonClick("confirm-agreement-edit", ComponentType.BUTTON, null)
                val presenter = (target as EditAgreementFragment).presenter as DirectDebitSetupPresenter
                presenter.view().showLoading(true)
                // With no selected account, accountId is null. Only the account id and the
                // creditor's bgNumber are filled in; every other proposal field is null.
                val accountNumber = presenter.selectedAccount?.id
                val creditorId = presenter.creditor.bgNumber
                // The edit screen picks only the account: DirectDebitSetupPresenter holds no payer, so
                // the payer number stays null, as AgreementEditPresenterImpl's edit proposal sends it.
                val reference: String? = null
                val proposal = AgreementProposal(accountId = accountNumber, bgNumber = creditorId, debtorCustomerNumber = null, debtorGroupNumber = null, payerNumber = reference, pbsNumber = null)
                val request = presenter.agreementService.updateAgreement(presenter.agreement, proposal)
                // The same request object is passed as both of the first two arguments. The
                // outcome is handed to DispatchingConsumer code 6 and DispatchingErrorConsumer
                // code 4, both bound to this presenter.
                val disposable = RxHelpers.observeOnScheduler(request, request, E8.b_2.a())
                    .l(DispatchingConsumer(6, presenter), DispatchingErrorConsumer(4, presenter))
                presenter.disposables.b(disposable)
                Unit
            }

            7 -> {
                // Both ids are string resources. The first string is the event label passed on to
                // showPdfDocument.
                val linkTextId = R.string.UpgradeAgreement_OnlineAgreementTerms_Link
                val urlId = R.string.UpgradeAgreement_OnlineAgreementTerms_Url
                (target as UpgradeAgreementFragment).showPdfDocument("open-online-agreement-terms-and-conditions", linkTextId, urlId)
                Unit
            }

            8 -> {
                // Unlike most branches, the target here is the presenter itself, and the view is
                // reached through it. The error text is resolved through the presenter's
                // stringProvider.
                val presenter = target as BasePaymentPresenter<*>
                (presenter.view() as PaymentFormView).setToAccountError(
                    presenter.stringProvider.getString(R.string.error_Input_Invalid_Account_Number)
                )
                // PaymentFormView has no focus call; every implementor is an AbstractPaymentFormFragment,
                // whose to-account picker is the field the error was set on.
                (presenter.view() as AbstractPaymentFormFragment).toAccountPicker!!.requestFocus()
                Unit
            }

            9 -> {
                ((target as OwnTransferFragment).presenter as OwnTransferPresenter).confirmTransfer()
                Unit
            }

            10 -> {
                // The footer text is set to the presenter's cardId.
                val presenter = (target as CardBlockFragment).presenter as CardStatusPresenter
                presenter.view().setFooterText(presenter.cardId)
                Unit
            }

            // The result is a Koin parameters holder carrying the card_id argument. Missing
            // arguments, or a missing key, give a null parameter.
            11 -> parametersOf((target as PinAuthenticateFragment).arguments?.getString("card_id"))

            // The transaction list's load failed (TransactionListController.showError): the list shows its failure row
            // (the view's showProgress adds "paging failed" / "not available").
            15 -> {
                (target as app.handlers.TransactionFilterPresenter).view().showProgress()
                Unit
            }

            // Code 13 is listed after 15, but when matches by value, so the order does not change
            // which branch runs.
            13 -> {
                val repository = target as TinkRepository2
                // The request is passed twice along with a label string, and the wrapped result is
                // returned instead of Unit.
                val request = repository.tinkApi.listProviders(repository.tinkKey)
                RxHelpers.observeOnChecked(request, request, E8.b_2.a(), "observeOn(...)")
            }

            else -> {
                // This handles every type outside 0..13 and 15. Unlike branch 2, the click is tracked
                // before the restriction check, so restricted sessions are counted too.
                val fragment = target as BiometricSetupFragment
                Analytics.trackButtonClick("disable-biometric-login", ComponentType.BUTTON, null)
                // The restriction comes from fragment.variant, not from a config as in branch 2.
                // Biometrics are disabled only when the variant is not restricted.
                if (fragment.variant.isRestricted) {
                    EventUtils.showNotSupportedDialog(fragment)
                } else {
                    (fragment.presenter as BiometricEnrolmentPresenter).disableBiometric()
                }
                Unit
            }
        }
    }
}
