/*
 * Shows a loan's next payment as a row inside a product widget card, backed by an MVP presenter.
 * onAttach reads the loan id from the "loan_id" argument, and createPresenter passes it to the
 * presenter. onViewCreated subscribes to the loan service and routes the result to the presenter,
 * which calls back into showPayment or openNextPayments. The view binding exists only between
 * onCreateView and onDestroyView.
 */
package loan.details

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import databinding.FollowingPaymentBinding
import dates.formatDateRange
import app.fragment.BaseMvpFragment
import app.loan.FollowingPaymentModel
import nb.features.loans.R
import numbers.formatWithUnit
import org.koin.android.ext.android.get
import loan.ui.LoanDetailsPresenter2 as FollowingPaymentPresenter
import telrarix.TaggedClickListener
import app.bindings2.ProductWidgetCardBinding
import java.math.BigDecimal

class FollowingPaymentFragment: BaseMvpFragment<FollowingPaymentView, FollowingPaymentPresenter>(), FollowingPaymentView {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.nextPayment.setOnClickListener { presenter.onNextPaymentClicked() }
        val paymentPresenter = presenter
        val subscriptions = paymentPresenter.pendingRequests
        // Success and error both go to the presenter, and the subscription is stored in the
        // presenter's pendingRequests rather than in the fragment.
        val subscription = paymentPresenter.loanService.getLoan(paymentPresenter.loanId)
            .subscribe({ paymentPresenter.onLoanLoaded(it) }, { paymentPresenter.onLoanError(it) })
        subscriptions.add(subscription)
    }

    /**
     * Reads loanId, so onAttach must already have run; reading the lateinit any earlier throws
     * UninitializedPropertyAccessException.
     */
    override fun createPresenter() =
        FollowingPaymentPresenter(get(), loanId)

    override fun showPayment(payment: FollowingPaymentModel?) {
        binding.loadingView.visibility = View.GONE
        binding.nextPayment.visibility = View.VISIBLE
        // The compareTo-based > hides zero and negative amounts: 0.00 and -5 both fail, while 0.01
        // passes.
        if (payment != null && payment.amount > BigDecimal.ZERO) {
            binding.nextPayment.setSecondaryText(payment.date.formatDateRange())
            binding.nextPayment.setNumberText(payment.amount.formatWithUnit())
        } else {
            // view is the card wrapper returned from onCreateView, so this collapses the whole
            // card, not only the row.
            view?.visibility = View.GONE
        }
        // Re-measure the widget after its content changed
        binding.root.requestLayout()
    }

    /** The row's own click action: it tracks the tap and opens LoanNextPaymentFragment. */
    override fun openNextPayments() {
        TaggedClickListener(1, this).onClick(binding.nextPayment)
    }

    override fun showContent() {
        binding.loadingView.visibility = View.GONE
        binding.error.visibility = View.VISIBLE
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated without a parent because the layout is wrapped in the card below.
        val v = LayoutInflater.from(requireContext()).inflate(R.layout.loan_following_payment_widget, null, false)
        _binding = FollowingPaymentBinding.bind(v)

        val cardView = binding.getRoot()
        val widgetCardLayoutBinding = ProductWidgetCardBinding.inflate(LayoutInflater.from(cardView.context))
        widgetCardLayoutBinding.widgetCard.addView(cardView)

        return widgetCardLayoutBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private var _binding: FollowingPaymentBinding? = null

    private val binding: FollowingPaymentBinding
        get() = _binding ?: throw IllegalStateException()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        loanId = arguments?.getString("loan_id") ?: throw IllegalArgumentException("Missing product id")
    }

    lateinit var loanId: String
}
