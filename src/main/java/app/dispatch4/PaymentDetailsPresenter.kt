/*
 * Shows the details of one payment: it restores or fetches the payment, builds a bill card with
 * confirm, copy, edit, pay-now and delete buttons plus one info message, then fills a list of
 * detail rows for the view. Control starts at onCreate, which calls restoreState. From there
 * onPaymentLoaded runs directly with a saved Transfer, or loadPayment asks the repository by
 * external id and hands the result to callback objects built with this presenter. onPaymentLoaded,
 * after an optional own-account lookup, leads to buildActions, and from there either to
 * buildDetails or to an account lookup whose consumers get the half-built row list. The methods
 * share the lateinit payment, the nullable paymentData (read with !! almost everywhere) and
 * stringProvider, so restoreState must have filled paymentData and stringProvider must be set
 * before building starts. Results from the form, signing and confirmation screens come back
 * through the on...Result methods, which reload the payment.
 */
package app.dispatch4

import accountformat.AccountNumberFormatter
import adapter.BankHeaderItem
import adapter.DetailItem
import adapter.LabelItem
import adapter.LabelValueItem
import adapter.PresentedDetail
import adapter.ScheduledAction
import android.app.Activity
import android.content.Context
import android.os.Bundle
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import app.loan.invoice.AccountType
import app.payments.accounts.ProductCategory
import app.actions.ActionHandler
import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import app.rx.operators2.ChainedLoad
import app.callbacks.CallbackAdapter
import app.callbacks2.DispatchTask
import app.common.bus.RxBus
import app.common.features.FeatureFlags
import app.billing.ConfirmState
import app.deposit.Account
import app.insurance.widget.CommonFunctions
import app.dialogs.ViewEventHandler
import payments.BillItem
import app.listitems.EInvoiceLinkItem
import app.listitems.PdfLinkItem
import app.loan.invoice.PaymentSpeed
import app.loan.invoice.PaymentStatus
import app.loan.invoice.PaymentType
import app.loan.invoice.RecurrenceInterval
import app.loan.invoice.Reservation
import app.loan.invoice.Transfer
import app.navigation.CallbackDispatcher
import app.payment.ui2.CountryNames
import app.payment.ui2.ErrorMessages
import app.payment.ui2.PaymentAnalytics
import app.payment.ui2.PaymentUtils
import app.payment.ui2.PaymentValidator
import app.payment.ui2.RecurrenceFormatter
import app.payment.ui2.SignLogger
import app.payment5.PaymentVariant
import app.payment.list.PaymentItem2
import app.payment.list.PaymentOverviewView
import app.base.PayNowAction
import app.presenter.BasePresenter
import app.product.ProductService
import app.products.CurrencyUtils
import app.session2.ServerClock
import app.ui.util.StringUtils
import app.ui6.ResourceStringProvider
import data.repo.TransactionRepository
import di.modules.PaymentAvailability
import nb.common.config.AppVariant
import nb.common.config.FeatureFlag
import nb.common.format.DateFormatter
import nb.common.networking.rest.ServiceError
import faq.model.common.uitoolkit.R
import permissions.UserAuthorisationPermissions
import java.io.UnsupportedEncodingException
import java.math.BigDecimal
import java.nio.charset.Charset
import java.time.LocalDate
import java.util.Locale

/**
 * The eInvoiceEnabled flag opens copy, edit and delete for EINVOICE payments, and
 * showEInvoiceDetails adds the e-invoice link row. The paymentFlowState and resources values are
 * only passed to PaymentAvailability.isPaymentAllowed, which decides whether the copy and edit
 * buttons are added at all.
 */
open class PaymentDetailsPresenter(val context: Context, val variant: AppVariant, private val featureFlags: FeatureFlags?, val paymentRepository: TransactionRepository, val dataProvider: ProductService, val eInvoiceEnabled: Boolean, val showEInvoiceDetails: Boolean, val paymentFlowState: RxBus, val resources: UserAuthorisationPermissions) : BasePresenter<PaymentOverviewView>() {
    /** The flags given to the constructor; a subclass that passes none (the loan invoice screen) must not read them. */
    val features: FeatureFlags
        get() = featureFlags!!
    /**
     * Set only in onPaymentLoaded. onEditClicked, onDeletePayment, openEditScreen and refreshIfDue
     * read it without a check and throw UninitializedPropertyAccessException if no payment has
     * loaded yet.
     */
    lateinit var payment: Transfer

    /** [payment] once it has loaded, or null before. */
    val loadedPayment: Transfer?
        get() = if (this::payment.isInitialized) payment else null
    /**
     * Read by the link handlers, buildActions, buildDetails and formatDueDate2, so it must be
     * assigned before any of them runs.
     */
    lateinit var stringProvider: ResourceStringProvider
    /**
     * Null until restoreState assigns it. Most methods dereference it with !!, so they depend on
     * restoreState having run with a non-null bundle.
     */
    var paymentData: Reservation? = null

    /**
     * Decides between closing the screen, showing a saved payment directly, or fetching it again.
     * A null bundle closes the screen at once with whatever paymentData holds, which is still null
     * when restoreState is the first call.
     */
    fun restoreState(savedInstanceState: Bundle?) {
        if (savedInstanceState == null) {
            view().finishWithUpdate(paymentData)
        } else {
            val savedPaymentData: Reservation? = savedInstanceState.getParcelable<Reservation>("EXTRA_PAYMENT_DATA")
            val savedPayment: Transfer? = savedInstanceState.getParcelable<Transfer>("EXTRA_PAYMENT")
            // The saved reservation is rebuilt with the fields of the saved transfer copied in, so
            // paymentData matches the transfer when both were saved.
            val builder = Reservation.Builder(savedPaymentData)
            builder.copyFrom(savedPayment)
            paymentData = Reservation(builder)
            // A saved transfer needs no network call; it goes straight through the same path as a
            // freshly loaded one.
            if (savedPayment != null) {
                view().showLoading()
                onPaymentLoaded(savedPayment)
            } else {
                val paymentId: String?
                if (savedPaymentData != null) {
                    paymentId = savedPaymentData.externalId
                    // Only a non-empty external id of a payment that is neither CLOSED nor PAID is
                    // fetched again; for example, a saved reservation with status PAID closes the
                    // screen instead.
                    if (!paymentId.isNullOrEmpty() && (savedPaymentData.extra != PaymentStatus.CLOSED && savedPaymentData.extra != PaymentStatus.PAID)) {
                        loadPayment(paymentId)
                        return
                    }
                }
                // Reached when there is no saved transfer and no fetchable id: nothing can be
                // shown, so the screen closes with the rebuilt reservation.
                view().finishWithUpdate(paymentData)
            }
        }
    }

    /**
     * Open so that subclasses can add their own set-up; this version only restores or loads the
     * payment.
     */
    open fun onCreate(state: Bundle?) {
        this.restoreState(state)
    }

    open fun onStop() {}

    /** Result of the payment form opened from here (edit, copy): a saved change reloads the payment. */
    fun onPaymentFormResult(resultCode: Int) {
        if (resultCode == Activity.RESULT_OK) {
            reloadPayment(true)
        }
    }

    /** Result of signing this payment: a signed payment is reloaded to show its new state. */
    fun onSigningResult(resultCode: Int) {
        if (resultCode == Activity.RESULT_OK) {
            reloadPayment(true)
        }
    }

    /** The payment's direct debit was deleted on its own screen: this screen closes with the change. */
    fun onDirectDebitDeleted() {
        view().finishWithUpdate(paymentData)
    }

    /**
     * Deletes this payment once the delete dialog was confirmed. [deleteAll] is true for "all
     * instances" of a recurring payment; for "this payment" of a recurring payment only the next
     * occurrence goes. On success the screen closes with the deleted payment; a failure shows the
     * general error.
     */
    fun onDeletePayment(deleteAll: Boolean) {
        // Worked cases: a recurring payment with deleteAll false gives true, so only the next
        // occurrence goes; a recurring payment with deleteAll true gives false. A payment with no
        // recurrence always gives false, whatever deleteAll is.
        val onlyNextOccurrence: Boolean = payment.recurring != null && !deleteAll
        view().showLoading()
        // The flag is passed as the string "true" or "false", and a missing id becomes an empty
        // string.
        paymentRepository.update(payment.id.orEmpty(), onlyNextOccurrence.toString())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // The call finishes asynchronously, so the view may be gone by then; both
                // callbacks touch the view only while it is attached.
                if (isViewAttached) {
                    // The second argument is true when only this occurrence was chosen;
                    // paymentData must be non-null here.
                    view().onPaymentDeleted(paymentData!!, !deleteAll)
                }
            }, { _ ->
                if (isViewAttached) {
                    view().hideLoading()
                    view().showErrorMessage(null)
                }
            })
    }

    /** The payment confirmation screen finished: the payment is reloaded to show its new state. */
    fun onPaymentConfirmationResult(result: Bundle) {
        // The bundle is not read; any result leads to a reload that skips the cache.
        reloadPayment(true)
    }

    /** The confirmation screen confirmed [transfer]: it is shown as loaded. */
    fun onPaymentConfirmed(transfer: Transfer) {
        onPaymentLoaded(transfer)
    }

    /** Opens the e-invoice document behind [item], named by its title. */
    fun onEInvoiceLinkClicked(item: EInvoiceLinkItem) {
        // The saved file name is the localized title of the item with ".pdf" appended.
        view().downloadFile(item.url, stringProvider.getString(item.primaryTextId) + ".pdf")
    }

    /** Opens the PDF behind [item], named by its title. */
    fun onPdfLinkClicked(item: PdfLinkItem) {
        view().downloadFile(item.url, stringProvider.getString(item.primaryTextId) + ".pdf")
    }

    /**
     * Works out which id to refresh. The external id of paymentData is used when present.
     * Otherwise, with OWNTRANSFER_RECURRENCE on, an OWN_TRANSFER whose contact has a recurring
     * series id uses that id; for example, an empty external id and series id S1 refresh S1. Every
     * other case refreshes with an empty id.
     */
    fun reloadPayment(skipCache: Boolean?) {
        view().showIndicator()
        val paymentData = this.paymentData!!
        val model = paymentData.contact
        var id: String? = paymentData.externalId
        if (id == null || id.isEmpty()) {
            if (this.features.isEnabled(FeatureFlag.OWNTRANSFER_RECURRENCE)) {
                val crossborder = paymentData.paymentType
                if (crossborder == PaymentType.OWN_TRANSFER && model != null && model.recurringSeriesId != null) {
                    id = model.recurringSeriesId
                } else {
                    id = ""
                }
            } else {
                id = ""
            }
        }

        // A null skipCache throws here; every call site in this class passes true.
        val refresh: Boolean = skipCache!!
        // Success and failure are handed to callback objects built with this presenter and the
        // resolved id.
        paymentRepository.refreshPayment(id, refresh).subscribe(PaymentSaveTask(this, id, skipCache), ViewEventHandler(2, this))
    }

    fun onEditClicked() {
        // The rejected-or-stopped check is computed once here and passed on as isEditAllowed.
        val isEditAllowed: Boolean = PaymentVariant.isRejectedOrStopped(this.variant, this.payment, this.features)
        this.openEditScreen(isEditAllowed)
    }

    /** Goes on to the editor: from the edit button, or once the recurring-payment edit warning was answered. */
    fun proceedWithEdit() {
        // Recomputes the edit permission through onEditClicked, so both entry points take exactly
        // the same path.
        onEditClicked()
    }

    /**
     * Builds the Reservation handed to the editor from the loaded payment, with the tags and lock
     * state of paymentData added. It then chooses between the regular and the cross-border editor.
     */
    fun openEditScreen(isEditAllowed: Boolean) {
        Analytics.trackInteraction("Edit-payment-from-details", InteractionEvent.ComponentType.BUTTON, null)
        val builder = Reservation.Builder(this.payment)
        builder.enabled = false
        builder.hidden = true
        builder.pinned = true
        builder.addTags(paymentData!!.tags)
        // The final pinned value is the negation of paymentData.locked; for example, a locked
        // reservation opens the editor with pinned false.
        builder.pinned = !paymentData!!.locked
        builder.priority = payment.toAccountNumberType
        builder.externalReference = payment.externalReference
        builder.creationDate = payment.creationDate
        builder.sourceChannel = payment.sourceChannel
        builder.secondaryContact = payment.eInvoice
        builder.level = payment.speed
        builder.photo = PaymentUtils.buildBeneficiary(variant, payment)
        builder.transferToOwnAccount = payment.crossBorder?.isTransferToOwnAccount() == true
        val dueDate: LocalDate? = payment.dueDate
        // A due date before today makes count carry the message resource about the due date being
        // changed automatically; a due date of today, in the future or missing leaves count
        // untouched.
        if (dueDate != null && dueDate.isBefore(LocalDate.now())) {
            builder.count = R.string.Duedate_Automatically_Changed
        }

        // The deleted field is set only for rejected or stopped payments and recurring due-date
        // changes; otherwise it keeps whatever Reservation.Builder(payment) gave it.
        if (PaymentVariant.isRejectedOrStopped(this.variant, this.payment, this.features) || PaymentVariant.isRecurringDueDateChange(this.variant, this.features, this.payment, true)) {
            builder.deleted = isEditAllowed
        }

        // An own transfer with an account but no payment id is identified by its recurring series
        // id instead.
        if (PaymentVariant.isOwnTransferWithAccount(this.variant, this.payment.type, this.payment.recurring) && this.payment.id.isNullOrEmpty()) {
            builder.externalId = this.payment.recurring?.recurringSeriesId
        }

        // The && binds tighter than the ||. The regular editor opens when the flag
        // CROSSBORDER_PAYMENT_EDIT is off, or when the payment is neither CROSSBORDER nor an own
        // transfer with details. So the cross-border editor is reached only with the flag on and
        // one of those two kinds of payment.
        if (this.payment.type != PaymentType.CROSSBORDER && !PaymentVariant.isOwnTransferWithDetails(this.variant, this.payment) || !this.features.isEnabled(FeatureFlag.CROSSBORDER_PAYMENT_EDIT)) {
            view().openPaymentEdit(Reservation(builder))
            return
        }

        view().openCrossBorderEdit(Reservation(builder))
    }

    /**
     * Entry point for every loaded payment. It stores the payment first, so that later callbacks
     * and showLoadError can see it even when this method ends early.
     */
    fun onPaymentLoaded(payment: Transfer) {
        this.payment = payment

        try {
            // Any exception thrown by perform() shows the general error and closes the screen;
            // nothing is built.
            payment.perform()
        } catch (e: Exception) {
            view().showErrorMessage(null)
            view().finishWithUpdate(paymentData)
            return
        }

        // A CLOSED payment is not shown; the screen closes with the current reservation.
        if (payment.status == PaymentStatus.CLOSED) {
            view().showErrorMessage(null)
            view().finishWithUpdate(paymentData)
        } else {
            // The form options may be null: applyPaymentFlags gets them anyway, but permissions
            // are replaced only when they exist.
            val formConfig = paymentData!!.options
            // This holds true for every type except OWN_TRANSFER.
            val isOwnTransferPayment = payment.type != PaymentType.OWN_TRANSFER
            val ownTransferWithTargetAccount: String? = payment.reference
            PaymentUtils.applyPaymentFlags(formConfig, variant, true, isOwnTransferPayment, ownTransferWithTargetAccount, payment)
            if (formConfig != null) {
                payment.setPermissions(formConfig)
            }

            // Own transfers without a recipient name take the name of the matching own account
            if (payment.type == PaymentType.OWN_TRANSFER && payment.recipientName.isNullOrEmpty()) {
                // Accounts are fetched, flattened into a stream, filtered by a predicate built
                // with this payment, and cut to the first match.
                val source = dataProvider.products(ProductCategory.ACCOUNT, false).flattenAsObservable { list -> CommonFunctions(1).apply_2(list) as List<Any> }.filter(CallbackDispatcher(1, payment)).firstElement()
                // No match and a failed fetch both give defaultAccount, so the consumer always
                // receives exactly one account.
                val observe = source.defaultIfEmpty(defaultAccount).onErrorReturnItem(defaultAccount)
                val mainRunner = AndroidSchedulers.mainThread()
                val callback = PaymentAccountConsumer(this, payment)
                // In this branch buildActions is not called here; the account result is handled on
                // the main thread by PaymentAccountConsumer.
                observe.observeOn(mainRunner).subscribe(callback, K8.a_2.e)
            } else {
                this.buildActions(payment)
            }
        }
    }

    /**
     * A due date after today loads the payment again by its external id. A due date of today, in
     * the past or missing closes the screen instead; for example, a payment due tomorrow is
     * reloaded.
     */
    fun refreshIfDue() {
        val dueDate: LocalDate? = payment.dueDate
        if (dueDate != null && dueDate.isAfter(LocalDate.now())) {
            loadPayment(paymentData!!.externalId)
        } else {
            view().finishWithUpdate(paymentData)
        }
    }

    fun showLoadError(error: ServiceError?) {
        // A null error leads to showErrorMessage(null), the same call used for the general error
        // elsewhere in this class.
        val errorMessage: String? = if (error != null) ErrorMessages.errorText(error) else null
        view().showErrorMessage(errorMessage)
        // Signing errors are logged only when a payment has loaded, because the loggers need the
        // Transfer.
        if (this::payment.isInitialized) {
            SignLogger.logSignError(payment)
            PaymentAnalytics.logSigningErrorWithPayment("PaymentDetailsPresenter", payment)
        }
    }

    fun loadPayment(paymentId: String?) {
        // Old rows are cleared, and the small indicator used by reloadPayment is swapped for the
        // full loading state before the request starts.
        view().clearDetails()
        view().hideIndicator()
        view().showLoading()
        val successAction = CallbackAdapter(2, this)
        val failureAction = ActionHandler(1, this)
        paymentRepository.requestDetails(paymentId).subscribe(successAction, failureAction)
    }

    /**
     * Builds the bill card: recipient, currency, due text and amount, then the buttons in the
     * order confirm, copy, edit, pay now and delete. It then picks at most one info message and
     * collects the e-invoice, direct debit and from-account rows. It ends either by calling
     * buildDetails or by handing the list to the account lookup.
     */
    fun buildActions(payment: Transfer) {
        val paymentReceiverName: String = PaymentUtils.resolveRecipient(this.variant, payment).orEmpty()
        // A payment without an amount throws here, before anything is shown.
        val paymentAmount: BigDecimal = payment.amount!!
        // The currency is blank when it is the default for the variant; a null result becomes an
        // empty string.
        val paymentCurrency: String? = CurrencyUtils.blankIfDefaultCurrency(payment.currency, this.variant)
        val paymentDueDate: LocalDate? = payment.dueDate
        val currency: String = paymentCurrency ?: ""
        val cargo: String = this.formatDueDate2(paymentDueDate)
        val itemBuilder = BillItem(paymentReceiverName, currency, cargo, paymentAmount)
        // Variant id 0 is treated as household by several checks below.
        val isHousehold: Boolean = this.variant.id() == 0
        // The confirm button appears only while the payment has not reached CONFIRMED for this
        // variant and the reservation is not locked.
        if (!ConfirmState.CONFIRMED.isReached(this.variant, PaymentItem2(payment), features) && !paymentData!!.locked) {
            var canConfirm: Boolean = PaymentValidator.isSignable(payment, ServerClock.now(this.variant).toLocalDate(), features.isEnabled(FeatureFlag.CROSSBORDER_PAYMENT_FORM), isHousehold, features.isEnabled(FeatureFlag.PAYMENT_CONFIRM_PAST_DUE_DATE), true)
            // An ONHOLD payment whose due date has passed can still be confirmed, even when the
            // validator said no.
            if (!canConfirm && payment.status == PaymentStatus.ONHOLD && paymentDueDate != null && paymentDueDate.isBefore(LocalDate.now())) {
                canConfirm = true
            }

            // There are three outcomes. A confirmable EINVOICE past its due date, or a confirmable
            // payment with no from account, gets ActionRunnable. Any other confirmable payment
            // gets UiActionRunnable. Otherwise the button is added without a listener.
            val onClickListener: Runnable? = if ((payment.type == PaymentType.EINVOICE && paymentDueDate != null && paymentDueDate.isBefore(LocalDate.now()) || payment.from.isNullOrEmpty()) && canConfirm) ActionRunnable(0, this) else if (canConfirm) UiActionRunnable(0, this) else null
            itemBuilder.addAction(ScheduledAction(R.string.G_Confirm, R.drawable.uitk_ok, onClickListener))
        }

        // Each button's conditions are logged when the button is not fully enabled
        val crossBorderCopyEnabled: Boolean = this.features.isEnabled(FeatureFlag.CROSSBORDER_PAYMENT_COPY)
        val isEinvoiceEnabled: Boolean = this.eInvoiceEnabled
        // Copy needs all six checks below to hold. For example, an EINVOICE payment while
        // eInvoiceEnabled is false fails here, which logs "Copy: false/…" and hides copy.
        val canCopy: Boolean = isEinvoiceEnabled || payment.type != PaymentType.EINVOICE
        val hasAccountRef: Boolean = crossBorderCopyEnabled || payment.type != PaymentType.CROSSBORDER && !PaymentVariant.isOwnTransferWithDetails(this.variant, payment)
        // This is false only for variant id 0 when the status is anything other than UNCONFIRMED.
        val notUsedForeign: Boolean = !(this.variant.id() == 0 && payment.status != PaymentStatus.UNCONFIRMED)
        val isPayNowAllowed: Boolean = !(isHousehold && payment.firstSignatoryName != null)
        // Variant id 1 passes without looking at the copy permission.
        val usesReservationTransfer: Boolean = this.variant.id() == 1 || payment.getPermissions().canCopy
        val ownTransferType: PaymentType = PaymentType.CROSSBORDER
        // Passes for cross-border payments, own transfers with details, or payments in the default
        // currency of the variant.
        val canCopyForeign: Boolean = payment.type == ownTransferType || PaymentVariant.isOwnTransferWithDetails(this.variant, payment) || CurrencyUtils.isDefaultCurrency(payment.currency, this.variant)
        if (!canCopy || !hasAccountRef || !notUsedForeign || !isPayNowAllowed || !usesReservationTransfer || !canCopyForeign) {
            PaymentAnalytics.logPaymentButton(String.format("Copy: %s/%s/%s/%s/%s/%s", canCopy, hasAccountRef, notUsedForeign, isPayNowAllowed, usesReservationTransfer, canCopyForeign), payment)
        }
        val showCopy: Boolean = hasAccountRef && canCopy && notUsedForeign && isPayNowAllowed && usesReservationTransfer && canCopyForeign

        // Pay now needs variant id 1 and a REJECTED DIRECT_DEBIT payment. Every other payment
        // fails one of the checks, so the log line below is written for it.
        val isNotRejectedLoanDDSource: Boolean = this.variant.id() == 1
        val isNotDDRejected: Boolean = payment.status == PaymentStatus.REJECTED && payment.type == PaymentType.DIRECT_DEBIT
        if (!isNotRejectedLoanDDSource || !isNotDDRejected) {
            PaymentAnalytics.logPaymentButton(String.format("PayNow: %s/%s", isNotRejectedLoanDDSource, isNotDDRejected), payment)
        }
        val showPayNow: Boolean = isNotRejectedLoanDDSource && isNotDDRejected

        val hasAccountForCopy: Boolean = this.features.isEnabled(FeatureFlag.CROSSBORDER_PAYMENT_EDIT)
        val hasAccountForCopyCheck: Boolean = isEinvoiceEnabled || payment.type != PaymentType.EINVOICE
        val canCopyForeign2: Boolean = hasAccountForCopy || !(payment.type == ownTransferType || PaymentVariant.isOwnTransferWithDetails(this.variant, payment))
        val canCopyForeign3: Boolean = payment.status != PaymentStatus.ONHOLD
        val foreignTransferType = payment.recurring
        val hasAccount: Boolean = if (foreignTransferType != null) {
            // A recurring payment with a DAILY, WEEKLY or YEARLY interval blocks edit on every
            // variant except ids 0 and 2; for example, a weekly payment on variant id 1 gives
            // false.
            !(this.variant.id() != 2 && this.variant.id() != 0 && (foreignTransferType.interval == RecurrenceInterval.DAILY || foreignTransferType.interval == RecurrenceInterval.WEEKLY || foreignTransferType.interval == RecurrenceInterval.YEARLY))
        } else {
            true
        }
        val canCopyForeign4: Boolean = !(isHousehold && payment.firstSignatoryName != null)
        val allowForeignTransfer: Boolean = payment.type == ownTransferType || PaymentVariant.isOwnTransferWithDetails(this.variant, payment) || CurrencyUtils.isDefaultCurrency(payment.currency, this.variant)
        val flags = payment.getPermissions().modificationPermissions
        // Edit needs at least one modification permission; with all of them false the payment
        // cannot be edited.
        val hasFlags: Boolean = flags.isAmount || flags.isDue || flags.isFrom || flags.isMessage || flags.isReference || flags.isTo || flags.isRecurringCount || flags.isRecurringInterval || flags.isRecurringRepeats || flags.isRecurringLastDay || flags.type
        if (!hasAccountForCopyCheck || !canCopyForeign2 || !canCopyForeign3 || !hasAccount || !canCopyForeign4 || !allowForeignTransfer || !hasFlags) {
            PaymentAnalytics.logPaymentButton(String.format("Edit: %s/%s/%s/%s/%s/%s/%s", hasAccountForCopyCheck, canCopyForeign2, canCopyForeign3, hasAccount, canCopyForeign4, allowForeignTransfer, hasFlags), payment)
        }
        // Unlike the log check above, this also requires pay now to be hidden. So a pay-now
        // payment never shows edit, and no log line records why edit was hidden.
        val showEdit: Boolean = hasAccountForCopyCheck && canCopyForeign2 && canCopyForeign3 && hasAccount && canCopyForeign4 && hasFlags && allowForeignTransfer && !showPayNow

        val allowsDelete: Boolean = this.features.isEnabled(FeatureFlag.CROSSBORDER_PAYMENT_DELETE)
        val canDeleteForeignPayment: Boolean = isEinvoiceEnabled || payment.type != PaymentType.EINVOICE
        val allowsForeignTransfer: Boolean = allowsDelete || payment.type != ownTransferType
        // This is false only for a household payment that has a first signatory and does not need
        // second-channel confirmation.
        val canDelete: Boolean = !(isHousehold && payment.firstSignatoryName != null && !payment.requiresSecondChannelConfirmation())
        val canDeleteFlag: Boolean = payment.getPermissions().canDelete
        if (!canDeleteForeignPayment || !allowsForeignTransfer || !canDelete || !canDeleteFlag) {
            PaymentAnalytics.logPaymentButton(String.format("Delete: %s/%s/%s/%s", canDeleteForeignPayment, allowsForeignTransfer, canDelete, canDeleteFlag), payment)
        }
        val showDelete: Boolean = canDeleteForeignPayment && allowsForeignTransfer && canDelete && canDeleteFlag

        // Copy and edit buttons are considered only when isPaymentAllowed returns false; otherwise
        // neither button is added.
        if (!PaymentAvailability.isPaymentAllowed(this.paymentFlowState, this.features, this.resources)) {
            // The copy button is left out only when all of these hold: variant id 2 or 3,
            // OWNTRANSFER_RECURRENCE on, type OWN_TRANSFER, and no copy permission. Otherwise it
            // is added, with no action when showCopy is false.
            if (this.variant.id() != 2 && this.variant.id() != 3 || !this.features.isEnabled(FeatureFlag.OWNTRANSFER_RECURRENCE) || payment.type != PaymentType.OWN_TRANSFER || payment.getPermissions().canCopy) {
                var copyAction: DispatchTask? = null
                if (showCopy) {
                    copyAction = DispatchTask(1, this)
                }

                itemBuilder.addAction(ScheduledAction(R.string.G_Copy, nb.features.products_common.R.drawable.copy, copyAction))
            }

            // The edit button is left out only for variant id 2 OWN_TRANSFER payments with
            // OWNTRANSFER_RECURRENCE on and EDIT_RECURRING_OWN_TRANSFER off.
            if (this.features.isEnabled(FeatureFlag.EDIT_RECURRING_OWN_TRANSFER) || this.variant.id() != 2 || payment.type != PaymentType.OWN_TRANSFER || !this.features.isEnabled(FeatureFlag.OWNTRANSFER_RECURRENCE)) {
                var editAction: Runnable? = null
                if (showEdit) {
                    // A recurring due-date change gets a different runnable from a plain edit.
                    if (PaymentVariant.isRecurringDueDateChange(this.variant, this.features, this.payment, true)) {
                        editAction = MenuActionRunnable(0, this)
                    } else {
                        editAction = PaymentDispatchRunnable(0, this)
                    }
                }

                itemBuilder.addAction(ScheduledAction(R.string.G_Edit, R.drawable.edit, editAction))
            }
        }

        // This stays true unless the e-invoice has an internal link, and is passed to the
        // e-invoice link row.
        var brokerLink: Boolean = true
        if (showPayNow) {
            val payNowAction = PayNowAction(1, this)
            itemBuilder.addAction(ScheduledAction(R.string.Payment_Rejected_Loan_DD_PayNow, R.drawable.pay, payNowAction))
        }

        var deleteAction: MenuActionRunnable? = null
        if (showDelete) {
            deleteAction = MenuActionRunnable(0, this)
        }

        // The delete button is always added; when showDelete is false it has no action.
        itemBuilder.addAction(ScheduledAction(R.string.G_Delete, R.drawable.delete, deleteAction))
        // The card is shown before the message and the rows, so it appears even if the detail
        // loading below takes time.
        this.view().showBill(itemBuilder)
        val currentStatus = this.payment.status
        // Only the first matching branch of this chain shows a message. Variant id 3 drafts are
        // handled first, then BS payments, second-channel confirmation, ONHOLD and the remaining
        // statuses.
        val isLoanContactDraft: Boolean = this.variant.id() == 3 && PaymentUtils.isDraftPayment(this.payment)
        if (isLoanContactDraft) {
            val namespace: String? = this.payment.recipientName
            val normalizedName: String = (namespace ?: "").lowercase(Locale.ROOT)
            // The recipient name is compared in lower case against a fixed prefix; a missing name
            // is treated as empty.
            if (normalizedName.startsWith("cydalia")) {
                this.view().showPaymentDetailsMessage(R.string.NotifiedPayment_eLoanInfo)
            } else {
                // A negative amount (signum -1) counts as a credit note; zero and positive amounts
                // get the notified-payment text.
                val isCreditNote: Boolean = this.payment.amount!!.signum() == -1
                this.view().showPaymentDetailsMessage(if (isCreditNote) R.string.CreditNote_Info else R.string.NotifiedPayment_Info)
            }
        } else if (PaymentUtils.isBsPayment(this.variant, this.payment.type)) {
            if (this.payment.amount!!.signum() == -1) {
                this.view().showPaymentDetailsMessage(R.string.CreditNote_Info)
            } else {
                this.view().showPaymentDetailsMessage(R.string.DirectDebit_Infotext)
            }
        } else if (this.payment.requiresSecondChannelConfirmation()) {
            this.view().showPaymentDetailsMessage(R.string.Payments_Household_OngoingSecondChannel)
        } else if (PaymentStatus.ONHOLD == currentStatus && this.variant.id() != 2) {
            this.view().showPaymentDetailsMessage(R.string.Payments_Household_RequiresAdditionalConfirmation)
        } else if (PaymentStatus.REJECTED != currentStatus && PaymentStatus.STOPPED != currentStatus) {
            if (this.payment.type == PaymentType.EINVOICE && "debtor cancelled" == this.payment.statusMessage) {
                this.view().showPaymentDetailsMessage(R.string.Error_StatusSpecifierDebtorCancelled)
            } else if (this.features.isEnabled(FeatureFlag.PAYMENT_DIRECT_DEBIT_EXCEEDED_WARNING_CTA) && this.payment.type == PaymentType.DIRECT_DEBIT && currentStatus == PaymentStatus.CONFIRMED && true == this.payment.amountLimitAtRisk) {
                this.view().showStatus(currentStatus)
            }
        } else if (!this.payment.statusMessage.isNullOrEmpty()) {
            val statusSpecifier: String = this.payment.statusMessage!!
            // Spaces become underscores and the text is lower-cased before the lookup; for
            // example, "Insufficient Funds" becomes "insufficient_funds".
            val formattedSpecifier: String = statusSpecifier.replace(" ", "_").lowercase(Locale.ROOT)
            // Variant id 2 STOPPED payments with an insufficient-funds code get the retry text.
            // Every other code is looked up in statusMessages, and an unknown code gives null and
            // no message.
            val statusString: Int? = if (this.variant.id() == 2 && currentStatus == PaymentStatus.STOPPED && PaymentVariant.insufficientFundsCodes.contains(formattedSpecifier)) R.string.Error_StatusSpecifierInsufficientFunds_Retry else PaymentVariant.statusMessages[formattedSpecifier]
            // A REJECTED payment whose status message is exactly "amount_limit_exceeded" shows the
            // status instead of a text when the flag is on.
            val rejected: Boolean = this.features.isEnabled(FeatureFlag.PAYMENT_DIRECT_DEBIT_EXCEEDED_WARNING_CTA) && this.payment.status == PaymentStatus.REJECTED && this.payment.statusMessage == "amount_limit_exceeded"
            if (rejected) {
                this.view().showStatus(currentStatus!!)
            } else if (statusString != null) {
                this.view().showPaymentDetailsMessage(statusString)
            }
        }

        val detailItems = ArrayList<Any>()
        // The e-invoice link row is built only when the constructor asked for e-invoice details
        // and the payment has an e-invoice.
        if (this.showEInvoiceDetails) {
            val paymentEInvoiceItem = payment.eInvoice
            if (paymentEInvoiceItem != null) {
                var brokerLinkString: String? = paymentEInvoiceItem.getInternalLink()
                var breakdownText: Int = R.string.View_Einvoicers_Breakdown
                var breakdownName: Int = R.string.Einvoice_Disclaimer
                // Without a breakdown link the e-invoice details link is shown instead
                if (brokerLinkString.isNullOrEmpty()) {
                    brokerLinkString = paymentEInvoiceItem.externalLink
                    breakdownText = R.string.View_Einvoice_Details
                    breakdownName = R.string.Einvoice_External_Browser
                } else {
                    brokerLink = false
                }

                // If both the internal and the external link are empty, no link row is added.
                if (!brokerLinkString.isNullOrEmpty()) {
                    detailItems.add(EInvoiceLinkItem(brokerLinkString, breakdownText, breakdownName, brokerLink))
                }
            }
        }

        // A direct debit agreement PDF row needs variant id 0, status CONFIRMED, an attachment,
        // and both the agreement number and the creditor id.
        if (this.variant.id() == 0 && payment.status == PaymentStatus.CONFIRMED && payment.hasDirectDebitAttachment() && !payment.directDebitAgreementNumber.isNullOrEmpty() && !payment.creditorId.isNullOrEmpty()) {
            val bankTransferId: String = payment.directDebitAgreementNumber!!
            val creditorId: String = payment.creditorId!!
            val fileLocation: String = this.paymentRepository.buildUrl(bankTransferId, creditorId)
            detailItems.add(PdfLinkItem(fileLocation, R.string.View_Direct_Debit_Details, R.string.Direct_Debit_Disclaimer))
        }

        val isCrossBorder = payment.eInvoice
        // On variant id 2, an e-invoice with a non-empty original recipient name gets a header and
        // a line of description text followed by that name.
        if (this.variant.id() == 2 && isCrossBorder != null) {
            val power: String? = isCrossBorder.getOriginalRecipientName()
            if (power != null && power.isNotEmpty()) {
                detailItems.add(BankHeaderItem(R.string.Payments_EinvoicePoA_Title, com.cydalia.ncc.R.attr.ncc_primaryBackground))
                val paymentPowerOfAttorneyString: String = this.stringProvider.getString(R.string.Payments_EinvoicePoA_Description)
                val paymentEInvoiceItem = payment.eInvoice!!
                detailItems.add(LabelItem(paymentPowerOfAttorneyString + " " + paymentEInvoiceItem.getOriginalRecipientName(), 0, 0))
            }
        }

        // With a from account, the rest of the work is left to the account lookup: its consumers
        // receive the partly filled list and the payment, and buildDetails is not called here.
        if (!payment.from.isNullOrEmpty()) {
            val accountCommonDataObservable = this.dataProvider.products(ProductCategory.ACCOUNT, false)
            val updateResult = app.dispatch4.CallbackAdapter(0, this)
            val chainedLoad: ChainedLoad<Any?> = ChainedLoad(accountCommonDataObservable, updateResult)
            chainedLoad.subscribe(PaymentDetailsConsumer(this, detailItems, payment), PaymentErrorConsumer(this, detailItems, payment))
            return
        }

        // A variant id 2 EINVOICE with no from account gets a "from" header with a not-present
        // label instead.
        if (this.variant.id() == 2 && payment.type == PaymentType.EINVOICE) {
            val fromAccount: Int = R.string.Transactions_From_Title
            detailItems.add(BankHeaderItem(fromAccount, com.cydalia.ncc.R.attr.ncc_primaryBackground))
            val notPresent: Int = R.string.Payments_FromAccount_NotPresent
            detailItems.add(LabelItem(notPresent))
        }

        this.buildDetails(payment, detailItems)
    }

    /**
     * Appends the recipient section, the details section, the direct debit section and the
     * cross-border bank rows to the list, then hands the whole list to the view. It is the last
     * step of loading.
     */
    fun buildDetails(payment: Transfer, itemBuilder: ArrayList<Any>) {
        // The account number is formatted by its account type when the payment has one, otherwise
        // by the rules of the variant.
        val accountNumber: String? = payment.to
        val receiverContactRef = payment.toAccountNumberType
        val name: String
        if (receiverContactRef != null) {
            name = AccountNumberFormatter.formatByType(receiverContactRef, accountNumber)
        } else {
            name = AccountNumberFormatter.formatForVariant(accountNumber, this.variant)
        }

        val isOwnTransferPayment: Boolean = payment.type == PaymentType.OWN_TRANSFER
        var receiverName: String?
        if (isOwnTransferPayment) {
            val receiverContactName: String? = payment.recipientName
            if (receiverContactName != null && receiverContactName.isNotEmpty()) {
                receiverName = payment.recipientName
            } else {
                val accountName: String? = payment.toAccountName
                receiverName = if (accountName != null && accountName.isNotEmpty()) payment.toAccountName else ""
            }
        } else {
            // On variant id 0 the own message stands in for the receiver name, except for
            // CROSSBORDER and LOAN_REPAYMENT payments.
            val isHouseholdPayment: Boolean = this.variant.id() == 0 && payment.type != PaymentType.CROSSBORDER && payment.type != PaymentType.LOAN_REPAYMENT
            if (isHouseholdPayment) {
                receiverName = payment.ownMessage
            } else {
                receiverName = payment.recipientName
            }
        }

        // Here ocr is true when there is no receiver name, and hasBankName is true when the bank
        // name is empty.
        val ocr: Boolean = receiverName.isNullOrEmpty()
        val hasAccountNumber: Boolean = name.length > 0
        // An empty formatted account number counts as a draft, so no account-number row can appear
        // for it.
        val isDraft: Boolean = if (hasAccountNumber) PaymentUtils.isDraftPayment(payment) else true
        val hasBankName: Boolean = payment.bankName.isNullOrEmpty()
        // The recipient section appears when there is a receiver name, a non-draft account number,
        // or a bank name; for example, a draft with only a name still shows the header and the
        // name row.
        if (!ocr || hasAccountNumber && !isDraft || !hasBankName) {
            itemBuilder.add(BankHeaderItem(R.string.Transactions_To_Title, com.cydalia.ncc.R.attr.ncc_primaryBackground))
            if (!receiverName.isNullOrEmpty()) {
                itemBuilder.add(LabelValueItem(receiverName, R.string.G_Name, null))
            }

            if (name.length > 0 && !isDraft) {
                itemBuilder.add(LabelValueItem(name, R.string.G_AccountNumber, null))
            }

            if (!payment.bankName.isNullOrEmpty()) {
                itemBuilder.add(LabelValueItem(payment.bankName, R.string.G_BankName, null))
            } else if (this.features.isEnabled(FeatureFlag.CROSSBORDER_PAYMENT_DETAILS) && payment.crossBorder != null && !(payment.crossBorder!!.getBankName()).isNullOrEmpty()) {
                itemBuilder.add(LabelValueItem(payment.crossBorder!!.getBankName(), R.string.G_BankName, null))
            }
        }

        // Remembers where the details section starts, so its header can be inserted there later.
        val size: Int = itemBuilder.size
        val ownerNote: String? = payment.reference
        // Variant id 3 drafts show no reference; variant id 2 shows the reference unformatted.
        if (ownerNote != null && ownerNote.isNotEmpty() && (this.variant.id() != 3 || !PaymentUtils.isDraftPayment(payment))) {
            val formatPaymentReference: String?
            if (this.variant.id() == 2) {
                formatPaymentReference = payment.reference
            } else {
                formatPaymentReference = PaymentUtils.formatPaymentReference(payment.reference)
            }

            itemBuilder.add(LabelValueItem(formatPaymentReference, R.string.Payments_Household_Reference, null))
        }

        // BS payments skip this row; their message appears in the direct debit section below
        // instead.
        if (!PaymentUtils.isBsPayment(this.variant, payment.type) && !payment.message.isNullOrEmpty()) {
            val messageLabel: Int = PaymentVariant.getMessageLabel(this.variant, payment.type)
            itemBuilder.add(LabelValueItem(payment.message, messageLabel, null))
        }

        val isHouseholdPayment: PaymentType? = payment.type
        // The own note is shown on variant id 0, and on variant id 3 only for own transfers; each
        // uses its own label.
        if ((this.variant.id() == 0 || this.variant.id() == 3 && isHouseholdPayment == PaymentType.OWN_TRANSFER) && !payment.ownMessage.isNullOrEmpty()) {
            val messageLabel: Int = if (this.variant.id() == 0) R.string.Payments_Household_Textownaccount else R.string.Payment_Hh_Own_Note
            itemBuilder.add(LabelValueItem(payment.ownMessage, messageLabel, null))
        }

        if (payment.recurring != null) {
            itemBuilder.add(LabelValueItem(RecurrenceFormatter.describePayment(this.stringProvider, this.variant, payment), R.string.Recurrence_Recurrence, null))
        }

        val paymentType: PaymentType? = payment.type
        // Types that are null or EMPTY, and variant id 3 drafts, get no type row.
        if (paymentType != null && paymentType != PaymentType.EMPTY && (this.variant.id() != 3 || !PaymentUtils.isDraftPayment(payment))) {
            val typeString: String
            // GIRO on variant id 2 takes its text from getHouseholdTypeResId. NORMAL on variant id
            // 2 depends on whether a reference is present; elsewhere a direct debit without an id
            // reads as a loan redemption.
            if (paymentType == PaymentType.GIRO && this.variant.id() == 2) {
                val typeRes: Int = PaymentUtils.getHouseholdTypeResId(payment)
                typeString = stringProvider.getString(typeRes)
            } else if (paymentType == PaymentType.NORMAL) {
                typeString = if (this.variant.id() == 2) {
                    stringProvider.getString(if (payment.reference.isNullOrEmpty()) R.string.Payment_Corp_PaymentType_lban else R.string.Payment_Corp_Type_Normal_With_Kid)
                } else if (PaymentVariant.isDirectDebitWithoutId(this.variant, payment)) {
                    stringProvider.getString(R.string.Payments_Household_Type_loan_redemption)
                } else {
                    stringProvider.getString(paymentType.textResId)
                }
            } else {
                typeString = if (PaymentVariant.isDirectDebitWithoutId(this.variant, payment)) {
                    stringProvider.getString(R.string.Payments_Household_Type_loan_redemption)
                } else {
                    stringProvider.getString(paymentType.textResId)
                }
            }

            itemBuilder.add(LabelValueItem(typeString, R.string.Payments_Household_Details_Payment_Type, null))
        }

        val status: PaymentStatus? = payment.status
        if (status != null && (this.variant.id() != 3 || !PaymentUtils.isDraftPayment(payment))) {
            // On variant id 2, ONHOLD is displayed with the confirmed status text.
            val statusRes: Int = if (this.variant.id() == 2 && status == PaymentStatus.ONHOLD) R.string.Payments_Household_Status_confirmed else payment.status!!.textResId
            val statusString: String = stringProvider.getString(statusRes)
            itemBuilder.add(LabelValueItem(statusString, R.string.Payments_Household_DetailsStatus, null))
        }

        // The header is inserted only if rows were added since the mark. For example, with the
        // mark at 3 and 6 rows now, the header goes in at index 3 and pushes the three rows after
        // it.
        if (itemBuilder.size > size) {
            itemBuilder.add(size, BankHeaderItem(R.string.Transactions_Details_Title, com.cydalia.ncc.R.attr.ncc_primaryBackground))
        }

        val isDirectDebitInfo: Boolean = PaymentUtils.isBsPayment(this.variant, payment.type)
        // Both of these are true when the value is empty, so the section below needs a BS payment
        // with a message or an agreement number.
        val debtorIdOrMessage: Boolean = payment.message.isNullOrEmpty()
        val ddIdOrMsgExists: Boolean = payment.directDebitAgreementNumber.isNullOrEmpty()
        if (isDirectDebitInfo && (!debtorIdOrMessage || !ddIdOrMsgExists)) {
            itemBuilder.add(BankHeaderItem(R.string.Payments_Household_DirectDebit_Info, com.cydalia.ncc.R.attr.ncc_primaryBackground))
            if (!payment.directDebitAgreementNumber.isNullOrEmpty()) {
                itemBuilder.add(LabelValueItem(payment.directDebitAgreementNumber, R.string.Payments_Household_DirectDebit_AgreementId, null))
            }

            if (!payment.message.isNullOrEmpty()) {
                // Runs of tabs become one space and runs of underscores become a line break;
                // no-break spaces become spaces, then the text is trimmed and repeated spaces are
                // collapsed. For example, "A__B  C" becomes "A", a line break, then "B C".
                var paymentMessage: String = payment.message!!.replace("\t{2,}".toRegex(), " ").replace("_{2,}".toRegex(), "\n").replace("\u00A0", " ").trim { it <= ' ' }.replace(" {2,}".toRegex(), " ")

                // The message is re-encoded as cp1252 and decoded with the platform charset
                try {
                    // If cp1252 is not supported, the exception is swallowed and the cleaned
                    // message is kept as it is.
                    val cp1252: ByteArray = (paymentMessage as java.lang.String).getBytes("cp1252")
                    paymentMessage = String(cp1252, Charset.defaultCharset())
                } catch (e: UnsupportedEncodingException) {
                }

                // The message uses a PresentedDetail row rather than a label-value row.
                itemBuilder.add(PresentedDetail(R.string.G_Message, paymentMessage))
            }
        }

        // Cross-border bank rows are added only when the details flag is on and the payment
        // carries cross-border data.
        if (this.features.isEnabled(FeatureFlag.CROSSBORDER_PAYMENT_DETAILS) && payment.crossBorder != null) {
            val bankDetails = payment.crossBorder!!
            if (!bankDetails.getBic().isNullOrEmpty()) {
                itemBuilder.add(LabelValueItem(bankDetails.getBic(), R.string.G_BIC, null))
            }

            if (!bankDetails.getBranchCode().isNullOrEmpty()) {
                itemBuilder.add(LabelValueItem(bankDetails.getBranchCode(), R.string.Payment_BankCode_Label, null))
            }

            // The address row needs at least one non-empty line. Non-empty lines are joined with
            // ", ", so "A", "" and "B" give "A, B".
            if (bankDetails.getAddress() != null && bankDetails.getAddress()!!.size > 0 && bankDetails.getAddress()!!.any { !it.isNullOrEmpty() }) {
                var address: String = ""
                val iterator = bankDetails.getAddress()!!.iterator()
                if (iterator.hasNext()) {
                    val line = StringBuilder()

                    while (iterator.hasNext()) {
                        val value: String? = iterator.next()
                        if (!value.isNullOrEmpty()) {
                            if (!line.toString().isNullOrEmpty()) {
                                line.append(", ")
                            }

                            line.append(value)
                        }
                    }

                    address = line.toString()
                }

                itemBuilder.add(LabelValueItem(address, R.string.G_BankAddress, null))
            }

            if (!bankDetails.getBankCountry().isNullOrEmpty()) {
                val countryName: String = CountryNames.countryName(this.variant.locale, this.stringProvider, bankDetails.getBankCountry())
                itemBuilder.add(LabelValueItem(countryName, R.string.Payment_BankCountry_Label, null))
            }

            // The recipient address is joined the same way: the first element is handled before
            // the loop, and empty elements are skipped.
            if (payment.copyRecipientAddress() != null && payment.copyRecipientAddress()!!.size > 0 && payment.copyRecipientAddress()!!.any { !it.isNullOrEmpty() }) {
                val value = payment.copyRecipientAddress()!!
                val line = StringBuilder()
                if (value.size > 0 && !(value[0]).isNullOrEmpty()) {
                    line.append(value[0])
                }

                var i: Int = 1

                while (i < value.size) {
                    if (!(value[i]).isNullOrEmpty()) {
                        if (line.isNotEmpty()) {
                            line.append(", ")
                        }
                        line.append(value[i])
                    }

                    ++i
                }

                val paymentBeneficiaryAddressString2: String = line.toString()
                itemBuilder.add(LabelValueItem(paymentBeneficiaryAddressString2, R.string.Payment_BeneficiaryAddress_Label, null))
            }

            if (payment.speed != null) {
                val value2: ResourceStringProvider = this.stringProvider
                // EXPRESS gets the urgent-transfer text; any other non-null speed gets the normal
                // cross-border text.
                val paymentTypeResId: Int = if (payment.speed == PaymentSpeed.EXPRESS) R.string.Payment_UrgentTransfer_Label else R.string.Payment_CrossBorder_PaymentType_Normal
                val paymentTypeString: String = value2.getString(paymentTypeResId)
                itemBuilder.add(LabelValueItem(paymentTypeString, R.string.Payment_TransferTypeHeader_Label, null))
            }

            if (!bankDetails.getChargePaidBy().isNullOrEmpty()) {
                val transferChargesString: String = bankDetails.getChargePaidBy()!!
                val chargeString: String?
                val value2: ResourceStringProvider = this.stringProvider
                // The charge value is matched case-insensitively against shared, payee and payer;
                // any other value adds no row.
                val transferCharges: String = transferChargesString.lowercase(Locale.ROOT)
                when (transferCharges) {
                    "shared" -> chargeString = value2.getString(R.string.Payment_CrossBorder_Charges_SharedCost)
                    "payee" -> chargeString = value2.getString(R.string.Payments_Household_Charges_payee)
                    "payer" -> chargeString = value2.getString(R.string.Payment_PaidBySenderTransferCharges_Label)
                    else -> chargeString = null
                }

                if (!chargeString.isNullOrEmpty()) {
                    itemBuilder.add(LabelValueItem(chargeString, R.string.Payments_Household_Transfer_Charges, null))
                }
            }
        }

        // The full list is shown first and loading ends after it, so the rows are in place when
        // the loading state clears.
        this.view().showItems(itemBuilder)
        this.view().onLoadingFinished()
    }

    /**
     * Builds the due text: the Due label, a space, then either the Today text in lower case or the
     * date formatted by DateFormatter. A null due date is also treated as today.
     */
    fun formatDueDate2(dueDate: LocalDate?): String {
        val builder = StringBuilder()
        builder.append(stringProvider.getString(R.string.Payments_Household_Due))
        builder.append(" ")
        // This is true when the date is null or equal to today; for example, a date of tomorrow is
        // formatted as a date instead.
        val isTodayDueDate: Boolean = !(dueDate != null && LocalDate.from(dueDate) != LocalDate.now())
        if (isTodayDueDate) {
            var dueText: String = this.stringProvider.getString(R.string.G_Today)
            dueText = dueText.lowercase(Locale.getDefault())
            builder.append(dueText)
        } else {
            val formatter = DateFormatter.instance()
            val dueDateText: String = formatter.format(dueDate, false)
            builder.append(dueDateText)
        }

        return builder.toString()
    }

    /**
     * Holds the fallback account that onPaymentLoaded uses when the own-account lookup finds
     * nothing or fails.
     */
    companion object {
        @JvmField
        val defaultAccount: Account = Account.EMPTY
    }
}
