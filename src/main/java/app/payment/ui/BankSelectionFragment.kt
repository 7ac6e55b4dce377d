package app.payment.ui

import adapter.AdapterRegistry
import adapter.ItemAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.fragment.BaseMvpFragment
import app.loan.invoice.Bank
import app.payment.form.BeneficiaryPresenter
import data.repo.TransactionRepository
import faq.model.common.uitoolkit.R
import nb.common.config.AppVariant
import org.koin.android.ext.android.get

/**
 * Lists the banks of a third-party payment for the user to pick (PaymentTypeFragment opens it,
 * with the preselected bank under "EXTRA_BANK"). The picked bank goes to the parent under
 * "request_payment_type_key" with "result_bank_key", as PaymentTypeFragment.showBank does.
 */
class BankSelectionFragment : BaseMvpFragment<BankSelectionView, BeneficiaryPresenter>(), BankSelectionView {

    /** The bank list's adapter; null while there is no view. */
    var recyclerAdapter: ItemAdapter? = null

    var list: RecyclerView? = null
    var progress: View? = null
    var errorView: View? = null

    override fun createPresenter(): BeneficiaryPresenter =
        BeneficiaryPresenter(get<TransactionRepository>(), get<AppVariant>())

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.bank_selection_fragment, container, false)
        val registry = AdapterRegistry().apply {
            register(Bank::class.java, R.layout.bank_selection_item, BankRowHolder::class.java)
            setClickListener(Bank::class.java) { _, bank -> showSelectedBank(bank) }
        }
        val adapter = ItemAdapter(registry)
        recyclerAdapter = adapter
        list = view.findViewById<RecyclerView>(R.id.bank_selection_list).apply {
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
        }
        progress = view.findViewById(R.id.bank_selection_progress)
        errorView = view.findViewById(R.id.bank_selection_error)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.loadBanks()
    }

    override fun setLoading(enable: Boolean) {
        progress?.visibility = if (enable) View.VISIBLE else View.GONE
        if (enable) errorView?.visibility = View.GONE
    }

    override fun showItems(items: List<Any>) {
        errorView?.visibility = View.GONE
        recyclerAdapter?.setItems(items)
        recyclerAdapter?.notifyDataSetChanged()
    }

    override fun showBankListError() {
        errorView?.visibility = View.VISIBLE
    }

    override fun showSelectedBank(bank: Bank) {
        parentFragmentManager.setFragmentResult("request_payment_type_key", bundleOf("result_bank_key" to bank))
    }

    override fun onDestroyView() {
        list?.adapter = null
        list = null
        recyclerAdapter = null
        progress = null
        errorView = null
        super.onDestroyView()
    }
}
