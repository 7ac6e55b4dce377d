/*
 * Presenter for the list of stopped payments. It differs from the rejected-payments presenter in
 * using the loans list view and in having no exceeded-amount warning after loading.
 */
package app.dispatch4

import android.os.Bundle
import app.billing.ConfirmState
import app.common.features.FeatureFlags
import app.payment.list.LoansPaymentListView
import app.personalization2.PersonalizationSettingsSource
import app.product.ProductService
import data.repo.TransactionRepository
import nb.common.config.AppVariant
import payments.PaymentGroup

class StoppedPaymentViewModel(
    paymentService: TransactionRepository,
    productService: ProductService,
    args: Bundle,
    variant: AppVariant,
    features: FeatureFlags,
    personalizationSettingsService: PersonalizationSettingsSource
) : PaymentListPresenter<LoansPaymentListView>(
    paymentService, productService, args, variant, features, personalizationSettingsService
) {
    /**
     * Only the list type, the loans list view and the groups it keeps differ from the base presenter.
     */
    override val listType = ConfirmState.STOPPED

    /**
     * The base addPaymentsGroup runs first, and then the group is appended to groups.
     */
    override fun addPaymentsGroup(group: PaymentGroup) {
        super.addPaymentsGroup(group)
        groups.add(group)
    }
}
