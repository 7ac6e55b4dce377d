package app.directdebit4

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.BundleCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import adapter.AdapterRegistry
import adapter.BankHeaderItem
import adapter.DoubleTextHolder
import adapter.ItemAdapter
import adapter.ItemException
import adapter.LabelItem
import adapter.SingleDetailFactory
import adapter.TaggedHeaderFactory
import app.actions3.AgreementSummaryPresenter
import app.agreement.Creditor
import app.agreement.CreditorDetails
import app.fragment.BaseMvpFragment
import app.ui.util.ErrorMessages
import com.cydalia.ncc.NccActivityIndicator
import com.cydalia.ncc.NccButton
import com.cydalia.ncc.SnackbarBuilder
import directdebit.DirectDebitService
import faq.model.common.uitoolkit.FragmentTransactions
import io.reactivex.rxjava3.disposables.Disposable
import nb.common.networking.rest.ServiceError
import nb.features.directdebit.R
import org.koin.android.ext.android.get
import faq.model.common.uitoolkit.R as UiToolkitR
import nb.features.products_common.R as ProductsCommonResources

/**
 * Shows the details of the creditor picked in the search (the "creditor" argument, as
 * CreditorSearchFragment puts it): they are loaded by the creditor's BG number and listed by
 * AgreementSummaryPresenter.buildSummary. The apply button opens ApplyAgreementFragment for them.
 */
class CreditorListFragment : BaseMvpFragment<ContractView, AgreementSummaryPresenter>(), ContractView {
    var detailsList: RecyclerView? = null
    var applyButton: NccButton? = null
    var waitAnimation: NccActivityIndicator? = null
    private var loadSubscription: Disposable? = null

    override fun createPresenter() = AgreementSummaryPresenter(get<DirectDebitService>())

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.direct_debit_creditor_fragment, container, false)
        // Each lookup first stores its id, so a failure reports the first missing view.
        var id = R.id.creditor_details_list
        detailsList = ViewBindings.findChildViewById(view, id)
        if (detailsList != null) {
            id = R.id.apply_button
            applyButton = ViewBindings.findChildViewById(view, id)
            if (applyButton != null) {
                id = R.id.wait_animation
                waitAnimation = ViewBindings.findChildViewById(view, id)
                if (waitAnimation != null) {
                    return view
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(detailsList!!) {
            layoutManager = LinearLayoutManager(context)
            adapter = ItemAdapter(AdapterRegistry().apply {
                registerProgrammatic(BankHeaderItem::class.java, TaggedHeaderFactory::class.java)
                register(ItemException::class.java, ProductsCommonResources.layout.double_text_small_large_text_only, DoubleTextHolder::class.java)
                registerProgrammatic(LabelItem::class.java, SingleDetailFactory::class.java)
            })
        }
        applyButton!!.isEnabled = false
        applyButton!!.setOnClickListener {
            val details = presenter.agreement ?: return@setOnClickListener
            applyCompanyDetails(details)
        }
        val creditor = requireNotNull(arguments?.let { BundleCompat.getParcelable(it, "creditor", Creditor::class.java) })
        showLoading()
        loadSubscription = presenter.service.getCreditor(creditor.bgNumber)
            .observeOn(E8.b_2.a())
            .subscribe({ details ->
                presenter.agreement = details
                showAgreement(details)
                presenter.buildSummary(details)
            }, { error ->
                showError(ServiceError.create(error).errorCode)
            })
    }

    /** Goes on to the agreement application for the creditor whose details are shown. */
    fun applyCompanyDetails(details: CreditorDetails) {
        val fragment = ApplyAgreementFragment()
        fragment.arguments = Bundle().apply { putParcelable("creditor_details", details) }
        FragmentTransactions.replaceFragmentAndCommit(parentFragmentManager, fragment)
    }

    override fun onDestroyView() {
        loadSubscription?.dispose()
        loadSubscription = null
        detailsList = null
        applyButton = null
        waitAnimation = null
        super.onDestroyView()
    }

    override fun showLoading() {
        waitAnimation?.setIndicatorVisible(true)
    }

    override fun showMessage(message: String?) {
        val snackbarBuilder = SnackbarBuilder(view, 0)
        snackbarBuilder.reset()
        snackbarBuilder.message = message
        snackbarBuilder.show()
    }

    override fun showAgreement(agreeement: CreditorDetails?) {
        waitAnimation?.setIndicatorVisible(false)
        applyButton?.isEnabled = agreeement != null
    }

    override fun showItems(items: List<Any>?) {
        val adapter = detailsList?.adapter as ItemAdapter? ?: return
        adapter.setItems(items ?: emptyList<Any>())
        adapter.notifyDataSetChanged()
    }

    override fun openDocument(uri: Uri) {
        startActivity(Intent(Intent.ACTION_VIEW, uri))
    }

    override fun showError(code: String?) {
        waitAnimation?.setIndicatorVisible(false)
        showMessage(ErrorMessages.getLocalizedError(UiToolkitR.string.error_default, requireContext(), code))
    }
}
