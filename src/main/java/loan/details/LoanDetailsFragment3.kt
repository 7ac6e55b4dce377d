/*
 * Shows a loan's settings and details rows in a product widget card, driven by a presenter.
 * onCreateView reads the product id from "loan_id" and starts with both rows hidden. onViewCreated
 * loads the loan through the presenter's service. The presenter later calls showLoanSettings to
 * reveal the content and the settings row, or openLoanSettings when the settings row is tapped.
 */
package loan.details

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.cydalia.ncc.NccDoubleTextItem
import databinding.LoanDetailsBinding
import app.fragment.BaseMvpFragment
import faq.model.common.uitoolkit.R as UiToolkitResources
import nb.features.loans.R
import org.koin.android.ext.android.get
import loan.ui.LoanOverviewPresenter as LoanDetailsPresenter
import app.bindings2.ProductWidgetCardBinding
import app.notifications3.ClickDispatcher
import app.listeners.TaggedClickListener

class LoanDetailsFragment3 : BaseMvpFragment<LoanDetailsView, LoanDetailsPresenter>(), LoanDetailsView {

	private var _binding: LoanDetailsBinding? = null

	private val binding: LoanDetailsBinding
		get() = _binding ?: throw IllegalStateException()

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		val detailsPresenter = presenter
		// Results go to the presenter's callbacks, and the subscription joins the presenter's
		// disposables.
		val subscription = detailsPresenter.loansService.getLoan(productId)
			.subscribe({ detailsPresenter.onLoanLoaded(it) }, { detailsPresenter.onLoanError(it) })
		detailsPresenter.disposables.add(subscription)
	}

	override fun createPresenter() =
		LoanDetailsPresenter(get())

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		// Set here so that onViewCreated can read it later; a missing argument throws
		// IllegalArgumentException.
		productId = arguments?.getString("loan_id") ?: throw IllegalArgumentException("Missing product id")
		val v = LayoutInflater.from(context).inflate(R.layout.loan_details_widget, null, false)
		_binding = LoanDetailsBinding.bind(v)

		binding.details.visibility = View.GONE
		binding.settings.visibility = View.GONE
		binding.settings.setOnClickListener { presenter.openSettings() }
		// The details row stores its listener in the view tag, and the click handler casts the row
		// to NccDoubleTextItem and calls performTaggedClick on it.
		binding.details.tag = TaggedClickListener(2, this)
		binding.details.setOnClickListener {
			(it as NccDoubleTextItem).performTaggedClick()
		}

		val cardView = binding.getRoot()
		val widgetCardLayoutBinding = ProductWidgetCardBinding.inflate(LayoutInflater.from(cardView.context))
		widgetCardLayoutBinding.widgetCard.addView(cardView)

		return widgetCardLayoutBinding.root
	}

	/** The settings row's own click action: it tracks the tap and opens LoanSettingsFragment. */
	override fun openLoanSettings() {
		ClickDispatcher(1, this).onClick(binding.settings)
	}

	override fun onDestroyView() {
		super.onDestroyView()
		_binding = null
	}

	override fun showLoanSettings(visible: Boolean, isMortgage: Boolean) {
		binding.details.visibility = View.VISIBLE
		// Details are always shown here, but settings only when visible is true; with visible
		// false and isMortgage true, the mortgage text is still set on the hidden row.
		binding.settings.visibility = if (visible) View.VISIBLE else View.GONE
		binding.settings.setSecondaryText(getString(
			if (isMortgage)
				UiToolkitResources.string.Loans_Household_LoanSettings_Mortgage_Description
			else UiToolkitResources.string.Loans_Household_LoanSettings_Description
		))
		binding.content.visibility = View.VISIBLE
		binding.loadingView.visibility = View.GONE
	}

	lateinit var productId: String
}
