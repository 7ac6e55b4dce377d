/*
 * Shows a direct debit widget: one text item inside an LCE container, whose label and click action
 * depend on the agreement count and on `variant.market`. On each resume, the presenter's feature
 * flag and read-payments permission decide whether the view is hidden or filled. When filled, the
 * view shows loading, then the count, the add-agreement button or an error, depending on the count
 * observation. `viewBinding` exists only between onCreateView and onDestroyView, and every show
 * method reads it through `binding`.
 */
package app.directdebit3

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.actions.ActionInvoker
import app.analytics2.Analytics
import app.binding.DirectDebitBinding
import app.common.features.FeatureFlags
import app.config.filters.DirectDebitPresenter
import app.directdebit.api.ConsentDialogManager
import app.directdebit.api.PolicyChecker
import app.factories.NumberFormats
import app.fragment.BaseMvpFragment
import app.ui6.onClick
import com.cydalia.ncc.NccSingleTextItem
import mvp.Presenter
import nb.common.config.AppVariant
import nb.common.config.FeatureFlag
import faq.model.common.uitoolkit.R
import faq.model.common.uitoolkit.widget.LceContainerLayout
import faq.model.common.uitoolkit.widget.ShimmerAnimation
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import permissions.PermissionRules
import permissions.UserAuthorisationPermissions

class DirectDebitFragment : BaseMvpFragment<DirectDebitView, DirectDebitPresenter>(), DirectDebitView {

	private val variant: AppVariant = get()
	private val consentDialogManager: ConsentDialogManager = get()

	private var viewBinding: DirectDebitBinding? = null
	/**
	 * Throws IllegalStateException before onCreateView or after onDestroyView, so view callbacks
	 * must arrive while the view exists.
	 */
	private val binding get() = viewBinding ?: throw IllegalStateException()

	/**
	 * `variant` is the same instance the fragment uses for its market checks, so the presenter and
	 * the labels agree on the market.
	 */
	override fun createPresenter(): DirectDebitPresenter {
		val features = inject<FeatureFlags>().value
		val policyChecker = inject<PolicyChecker>().value
		val permissions = inject<UserAuthorisationPermissions>().value
		return DirectDebitPresenter(features, variant, policyChecker, permissions)
	}

	/**
	 * `milestoneUrl` is passed straight to the consent dialog; the add-agreement button always
	 * passes true.
	 */
	fun openDirectDebitManagement(milestoneUrl: Boolean) {
		Analytics.tracker.trackScreen("Direct-debit-management")
		val context = requireContext()
		consentDialogManager.showDialog(context, this, milestoneUrl)
	}

	override fun showNoAgreements() {
		val label = getString(R.string.DirectDebit_NoAgreements)
		binding.item.setPrimaryText(label)
		binding.container.setState(LceContainerLayout.ViewState.CONTENT)
	}

	override fun showAddAgreementButton() {
		val label = getString(R.string.DirectDebit_AddNewAgreement)
		binding.item.setPrimaryText(label)
		// Tapping the item opens the management consent dialog and tracks the management screen.
		binding.item.onClick {
			openDirectDebitManagement(true)
		}
		binding.container.setState(LceContainerLayout.ViewState.CONTENT)
	}

	override fun showAgreementCount(count: Int) {
		val context = requireContext()
		// With market 2, a fixed title is shown with no count. With market 3, the count is capped
		// at 20, so 25 renders as "title (20+)" and 7 as "title (7)". Other markets always show
		// the exact count.
		val label = if (variant.market == 2) {
			context.getString(R.string.Payments_Direct_Debit)
		} else if (variant.market == 3) {
			val stringRes = R.string.Menu_Payments_DirectDebit_Sweden
			val title = context.getString(stringRes)
			if (count >= 20) "%s (%s+)".format(title, NumberFormats.formatInteger(20)) else {
				"%s (%s)".format(title, NumberFormats.formatInteger(count))
			}
		} else {
			val stringRes = R.string.DirectDebit_DirectDebitAgreements
			val title = context.getString(stringRes)
			"%s (%s)".format(title, NumberFormats.formatInteger(count))
		}
		with(binding.item) {
			setPrimaryText(label)
			// Here the click goes through ActionInvoker with code 9, not through the consent
			// dialog used by the add-agreement button.
			onClick(ActionInvoker(9, this@DirectDebitFragment))
		}
		binding.container.setState(LceContainerLayout.ViewState.CONTENT)
	}

	override fun showError() {
		// The state is switched first, then the error item's text is set to the default error
		// string.
		binding.container.setState(LceContainerLayout.ViewState.ERROR)
		binding.container.findViewById<NccSingleTextItem>(nb.features.payment.R.id.direct_debit_error).run {
			setPrimaryText(getString(faq.model.common.uitoolkit.R.string.error_default))
		}
	}

	override fun showLoading() {
		// The shimmer is resumed before the switch to LOADING, so the placeholder is already
		// animating when it appears.
		binding.container.findViewById<ShimmerAnimation>(nb.features.payment.R.id.card_wait_animation).run {
			resumeAnimation()
		}
		binding.container.setState(LceContainerLayout.ViewState.LOADING)
	}

	override fun hideView() {
		// `view` is null once the view is destroyed, so this call then does nothing.
		view?.visibility = View.GONE
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		// Inflated without a parent. The root must be an LceContainerLayout because of the cast
		// below, which throws ClassCastException otherwise.
		val root = LayoutInflater.from(context).inflate(nb.features.payment.R.layout.payment_direct_debit_widget, null, false)

		val idItem = nb.features.payment.R.id.direct_debit
		val item = root.findViewById<NccSingleTextItem>(idItem)
			?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(idItem))
		val container = root as LceContainerLayout
		val idError = nb.features.payment.R.id.direct_debit_error
		val error = root.findViewById<NccSingleTextItem>(idError)
			?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(idError))
		// The inflated root is the container itself, so it fills both fields. The error item is
		// only checked for existence here; showError looks it up again through the container.
		viewBinding = DirectDebitBinding(
			item = item,
			container = container,
			root = container,
		)
		return binding.root
	}

	override fun onDestroyView() {
		super.onDestroyView()
		// Drops the view references so that later calls to `binding` fail fast instead of touching
		// a dead view.
		viewBinding = null
	}

	override fun onResume() {
		super.onResume()

		// Only a missing arguments bundle yields true. A bundle without the key returns false from
		// getBoolean.
		val forceRefresh = arguments?.getBoolean("FORCE_REFRESH") ?: true

		(presenter as DirectDebitPresenter).run {
			// The DIRECT_DEBITS flag and payment read permission are both required; otherwise the
			// whole view is hidden.
			if (features.isEnabled(FeatureFlag.DIRECT_DEBITS)
				&& PermissionRules.canReadPayments(userAuthorisationPermissions, variant)
			) {
				// Market 2 skips the service call and shows the label at once, and that market's
				// label ignores the count.
				if (variant.market == 2) {
					view.showAgreementCount(0)
				} else {
					view.showLoading()
					// The first lambda gets the count: above zero shows it, zero or less shows the
					// add button. The second lambda shows the error. The returned value is handed
					// to the presenter's `disposables`.
					directDebitService.observeCount(forceRefresh).l({ count ->
						if (count > 0) view.showAgreementCount(count)
						else view.showAddAgreementButton()
					}, {
						view.showError()
					}).also(disposables::b)
				}
			} else {
				view.hideView()
			}
		}
	}
}
