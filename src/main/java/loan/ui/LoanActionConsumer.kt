/*
 * Runs one of two actions on an emitted value, picked by type at construction; presenter and extra
 * are untyped and cast in each case. With type 0, the value is a loan product. It is stored on a
 * LoanConversionPresenter, which shows its options, and for a due short-term loan, conversion
 * terms are loaded for extra. Any other type treats the value as a payment service and opens its
 * activation screen when the service is disabled.
 */
package loan.ui

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import app.payments.accounts.Product
import app.portfolio.LoanRules
import app.signing5.Service2
import app.ui6.FragmentType
import func.throwing.ThrowingConsumer
import nb.features.payment.pay.view.PaymentActivity

internal class LoanActionConsumer(
    private val type: Int,
    private val presenter: Any,
    private val extra: Any
) : ThrowingConsumer<Any?> {
    @Throws(Throwable::class)
    override fun accept(t: Any?) {
        // Every type other than 0 goes to the service branch; a cast throws ClassCastException
        // when the arguments don't fit the branch.
        when (type) {
            0 -> {
                val product = t as Product
                val presenter = presenter as LoanConversionPresenter
                val externalId = extra as String

                // Save the loan account
                presenter.account = product
                presenter.showConversionOptions()
                if (LoanRules.isShortTermLoanDue(
                        presenter.account?.displayName,
                        presenter.account?.startDate,
                        presenter.today
                    )
                ) {
                    // Only a due short-term loan loads the conversion terms of externalId. The request
                    // is kept in pendingRequests; its result goes back to the presenter, as in
                    // onLoanProductLoaded.
                    presenter.pendingRequests
                        .add(S8.w_2(presenter.loanConversionService
                            .observeTerms(externalId)
                            .n(c9.a_2.b), E8.b_2.a())
                            .l(
                                { terms -> presenter.loanOffer = terms; presenter.showConversionOptions() },
                                { }
                            )
                        )
                }
            }
            else -> {
                val service = t as Service2
                val activity = extra as PaymentActivity

                // An enabled service needs nothing. A disabled one opens the activation activity
                // through the launcher passed as presenter, with extra as the context.
                if (!service.isEnabled) {
                    val intent = Intent(activity, FragmentType.PAYMENT_SERVICE_ACTIVATION_ACTIVITY.activityClass())
                    (presenter as ActivityResultLauncher<Intent>).launch(intent)
                }
            }
        }
    }
}
