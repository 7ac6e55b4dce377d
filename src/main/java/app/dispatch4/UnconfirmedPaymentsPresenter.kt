/*
 * Drives the list of payments awaiting confirmation, where the user selects payments and confirms
 * them. Selection lives in two places kept in step: each PaymentItem's isSelected flag, and the
 * payee-name tags of paymentData, which is rebuilt through Reservation.Builder on every change.
 * After a load, payments whose names are tagged are selected again. selectItem refreshes group
 * subheaders and the count shown by showProgress. onPaymentResult clears or keeps the selection
 * according to the confirm outcome.
 */
package app.dispatch4

import android.os.Bundle
import app.billing.ConfirmState
import app.common.features.FeatureFlags
import app.loan.invoice.PaymentResults
import app.loan.invoice.Reservation
import app.loan.invoice.Transfer
import app.payment.list.UnconfirmedPaymentsView
import app.payment.list.PaymentItem
import app.payment.ui2.SignLogger
import app.product.ProductService
import app.personalization2.PersonalizationSettingsSource
import app.util.ComposeUtils
import data.repo.ConfirmPaymentResult
import data.repo.TransactionRepository
import nb.common.config.AppVariant
import nb.common.config.FeatureFlag
import faq.model.common.uitoolkit.R
import app.factories.NumberFormats
import payments.PaymentGroup
import payments.status.PaymentStatuses
import permissions.UserAuthorisationPermissions

class UnconfirmedPaymentsPresenter(
    paymentService: TransactionRepository,
    productService: ProductService,
    args: Bundle,
    variant: AppVariant,
    features: FeatureFlags,
    personalizationSettingsService: PersonalizationSettingsSource,
    userAuthorisationPermissions: UserAuthorisationPermissions,
) : PaymentListPresenter<UnconfirmedPaymentsView>(
    paymentService, productService, args,
    variant, features, personalizationSettingsService
) {

    val permissions: UserAuthorisationPermissions = userAuthorisationPermissions

    override val listType = ConfirmState.UNCONFIRMED
    var paymentListener: ConfirmPaymentResult? = null

    /** The list's payment data, whose tags hold the selected payments; see [paymentData]. */
    private var payeeData: Reservation
        get() = paymentData!!
        set(value) {
            paymentData = value
        }

    fun listType(): ConfirmState {
        return listType
    }

    override fun reloadPayments(reload: Boolean) {
        // Resets the shown count and empties groups before the base reload, so the groups gathered
        // through addPaymentsGroup for the new load don't sit beside old ones.
        view().showProgress(0)
        groups.clear()
        super.reloadPayments(reload)
    }

    /**
     * payeeData dereferences paymentData with !!, so paymentData must be set before this runs or
     * it throws a NullPointerException.
     */
    override fun handleLoadedPayments() {
        super.handleLoadedPayments()
        // Matching is by payee name. With tags {A} and payments A1 and A2 (both payee A) plus B,
        // both A1 and A2 are selected.
        val tags = groups.flatMap { it.payments }.toList().filter { payeeData.tags.contains(it.payeeName) }
        for (item in tags) {
            selectItem(item, true)
        }
        view().showProgress(payeeData.tags.size)

        if (payeeData.token != null) {
            payments.firstOrNull { it.payeeName == payeeData.token }
                ?.let { item -> view().findPaymentIndex(item) }
        }
        view().clearItems()
    }

    override fun addPaymentsGroup(paymentsList: PaymentGroup) {
        super.addPaymentsGroup(paymentsList)
        groups.add(paymentsList)
    }

    fun clearSelection() {
        // tags is nullable on the builder; when it is null, clear is skipped.
        val data = Reservation.Builder(payeeData)
        data.tags?.clear()
        this.payeeData = Reservation(data)

        val items = groups.flatMap { it.payments }.toList()
        // Each selectItem(false) also removes that item's tag, resets its group's subheader to
        // totals and reports the tag count.
        for (item in items) {
            selectItem(item, false)
        }

    }

    fun onPaymentResult(result: PaymentResults, payments: ArrayList<PaymentItem>) {
        view().hideLoading()
        // There are three outcomes: settled, handled with payments or errors to show, or failed.
        // Only the failed branch sets finishWhenEmpty to false.
        if (PaymentStatuses.isSettled(result)) {
            for (payment in result.results) {
                SignLogger.logSignSuccess(payment)
            }
            // Success, update view
            clearSelection()
            finishWhenEmpty = true
            view().showProgress(0)
            val paymentsCount = result.results.size
            // The single-payment view needs both the flag and exactly one result. An empty
            // recipient name is filled from payeeData's author first.
            if (features.isEnabled(FeatureFlag.PAYMENT_CONFIRMATION_SCREEN) && paymentsCount == 1) {
                val payment = result.results.first()
                if (payment.recipientName.isNullOrEmpty()) payment.recipientName = payeeData.author
                view().showPayment(payment)
            } else {
                // fetchState must be non-null here. For 3 results, the formatted "3" is the
                // message argument and 3 also picks the plural form.
                val message = fetchState!!.formatQuantity(
                    arrayOf<Any>(NumberFormats.formatInteger(paymentsCount)),
                    R.plurals.Payments_PaymentsConfirmedSuccessfully, paymentsCount
                )
                view().showErrorMessage(
                    R.drawable.uitk_ok, message
                )
            }

        } else if (ComposeUtils.hasPaymentsOrErrors(result)) {
            clearSelection()
            finishWhenEmpty = true
            view().showProgress(0)
            view().showPaymentItems(result, payments, payeeData)
        } else {
            val errors = result.errors
            finishWhenEmpty = false
            when {
                // With two errors and no metadata, the default message is shown.
                errors.size == 1 -> {
                    view().showText(errors[0].error)
                }
                result.metadata != null -> view().showText(result.metadata!!.error)
                else -> view().showMessage(R.string.error_default)
            }
        }
    }


    fun openPayment(payment: Transfer) {
        val view = view()
        // The fresh Reservation holds only this payment's id and permissions, apart from the
        // selection state.
        val data = Reservation.Builder()
        data.externalId = payment.id
        data.options = payment.getPermissions()
        view.showPaymentDetails(Reservation(data))
    }

    fun selectItem(item: PaymentItem, isChecked: Boolean) {
        item.isSelected = isChecked
        if (isChecked) {
            val data = Reservation.Builder(payeeData)
            // A null payee name adds no tag, so the item is flagged but not counted.
            item.payeeName?.let { data.tags?.add(it) }
            payeeData = Reservation(data)
        } else {
            val data = Reservation.Builder(payeeData)
            data.removeTag(item.payeeName)
            payeeData = Reservation(data)
        }
        // Only the group holding item is recomputed. When none of its payments is selected, the
        // subheader shows the totals label over all of them; otherwise it shows the selected label
        // over just those. If no group holds item, nothing is reported.
        if (groups.isNotEmpty()) {
            groups.firstOrNull { it.payments.contains(item) }
                ?.let { group ->
                    val groupPayments = group.payments
                    val selectedPayments = groupPayments.filter { it.isSelected }
                    val subheader = group.subheader
                    if (selectedPayments.isEmpty()) {
                        subheader.labelStringRes = R.string.G_Totals
                        subheader.amountsString = formatTotal(groupPayments)
                    } else {
                        subheader.labelStringRes = R.string.Payments_Household_SelectedPayments
                        subheader.amountsString = formatTotal(selectedPayments)
                    }
                    view().setCallback(group.subheader)
                    view().showProgress(payeeData.tags.size)
                }
        } else {
            view().showProgress(payeeData.tags.size)
        }
    }
}
