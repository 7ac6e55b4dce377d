/*
 * Presenter for the list of rejected payments, shown in the account payment list view. Each added
 * group goes through the base handling and is then appended to groups. After payments load, it
 * asks the base for the names of removable payments over an amount limit. If there are any, it
 * shows a warning using two message resources.
 */
package app.dispatch4

import android.os.Bundle
import app.billing.ConfirmState
import app.common.features.FeatureFlags
import app.payment.list.AccountPaymentListView
import app.personalization2.PersonalizationSettingsSource
import app.product.ProductService
import data.repo.TransactionRepository
import nb.common.config.AppVariant
import payments.PaymentGroup
import faq.model.common.uitoolkit.R

class RejectedPaymentViewModel(
    paymentService: TransactionRepository,
    productService: ProductService,
    args: Bundle,
    variant: AppVariant,
    features: FeatureFlags,
    personalizationSettingsService: PersonalizationSettingsSource
) : PaymentListPresenter<AccountPaymentListView>(
    paymentService, productService, args, variant, features, personalizationSettingsService
) {

    override val listType = ConfirmState.REJECTED

    override fun addPaymentsGroup(group: PaymentGroup) {
        super.addPaymentsGroup(group)
        // Appended only after the base addPaymentsGroup has run.
        groups.add(group)
    }

    override fun handleLoadedPayments() {
        super.handleLoadedPayments()
        // The predicate picks removable items. A null result means no warning is shown.
        val exceededPayments: Set<String>? = getExceededPaymentNames {it.isRemovable}
        if (exceededPayments != null)
            // Both resources are passed. Which one applies is decided inside showExceededWarning.
            showExceededWarning(exceededPayments,
                R.string.Error_StatusSpecifierDirectDebit_AmountInfo_AmountLimitExceeded,
                R.string.Error_StatusSpecifierDirectDebit_AmountInfo_AmountLimitExceeded_SeveralPayments)
    }
}
