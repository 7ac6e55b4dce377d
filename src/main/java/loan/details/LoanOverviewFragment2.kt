/*
 * Shows a link to a loan's payback plan only when the loan has instalments to pay. The fragment
 * first loads the loan and then asks for its pay plans, and RepaymentPlanObserver writes a true or
 * false result into the view model. repaymentSection draws the link from that state, and onOpen
 * opens PaybackPlanFragment when the link is tapped.
 */
package loan.details

import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import kotlinx.coroutines.rx3.rxSingle
import compose.composeView
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import faq.model.common.uitoolkit.replaceFragmentWithBackStack
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.loans.details.PaybackPlanFragment
import app.actions4.RepaymentPlanObserver
import app.actions4.RepaymentPlanViewModel

class LoanOverviewFragment2 : Fragment() {

    private val viewModel by viewModel<RepaymentPlanViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The fragment needs a "loan_id" argument, or opening it throws.
        val loanId = arguments?.getString("loan_id")
            ?: throw IllegalArgumentException("Loan id is missing")
        // The pay plans are only requested after getLoan emits. The loan value itself is not
        // passed on and only decides when the request starts.
        val disposable = viewModel.loansService.getLoan(loanId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            // The plan request: the loan has a payback plan when it has instalments to pay.
            .flatMap { rxSingle { viewModel.loansService.fetchPayPlans(loanId).isNotEmpty() } }
            .subscribe(RepaymentPlanObserver<Boolean>(viewModel, loanId))
        viewModel.disposables.add(disposable)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View
        = composeView {
        repaymentSection(viewModel, ::onOpen)
    }

    private fun onOpen(loanId: String) {
        Analytics.trackInteraction("open-loan-payback-plan", InteractionEvent.ComponentType.BUTTON, null)
        // The event is logged before these checks, so a tap is tracked even if no navigation
        // follows. A fragment with no context, or one being removed, has no activity to navigate
        // in.
        if (context == null) return
        if (isRemoving) return
        val manager = requireActivity().supportFragmentManager
        val fragment = PaybackPlanFragment()
        val bundle = Bundle()
        // The plan fragment reads the id under "extra_loan_id", not the "loan_id" key this
        // fragment uses.
        bundle.putString("extra_loan_id", loanId)
        fragment.arguments = bundle
        // The plan fragment goes onto the back stack, so Back returns to this overview.
        replaceFragmentWithBackStack(manager, fragment)
    }
}
