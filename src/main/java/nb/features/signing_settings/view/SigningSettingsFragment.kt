/*
 * Acts as the MVP view for choosing a signing method and a trade confirmation option. Two flags
 * read from the arguments decide the app bar button, whether the continue button shows, the
 * analytics category and the presenter's last constructor argument. Each of the two RecyclerViews
 * uses an ItemAdapter built from an AdapterRegistry, whose click listener sends the tapped item to
 * the presenter. The presenter sends lists and visibility changes back through the SelectionView
 * overrides. The binding exists only between onCreateView and onDestroyView.
 */
package nb.features.signing_settings.view

import adapter.AdapterRegistry
import adapter.ItemAdapter
import app.analytics2.ScreenInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import com.cydalia.ncc.NccConfirmationDialog
import ui.controls.FilteredDividerDecoration
import app.listitems2.SigningSettingsListItem
import app.listitems2.DradeVikListItem
import app.fragment.BaseMvpFragment
import faq.model.common.uitoolkit.R
import nb.features.authentication.signing.SigningActivity
import nb.features.signing_settings.databinding.SigningSettingsFragmentBinding
import org.koin.android.ext.android.get
import app.signing6.SigningMethodPresenter
import app.ncc.selection.SelectableCheckViewHolder
import app.ncc.selection.SelectableItemViewHolder
import app.ncc.selection.SelectionView

/**
 * SigningSettingsActivity writes these keys into both the intent extras and the fragment
 * arguments, so both sides must use the same strings.
 */
internal const val OPENED_IN_SIGNING_FLOW_KEY = "extra_opened_in_signing_flow"
internal const val OPENED_IN_ONBOARDING_FLOW_KEY = "extra_opened_in_onboarding_flow"

class SigningSettingsFragment : BaseMvpFragment<SelectionView, SigningMethodPresenter>(), SelectionView, ScreenInfo {

	interface SettingsCloseListener {
		fun onFinished()
	}

	private var binding: SigningSettingsFragmentBinding? = null
	private var signingMethodsAdapter: ItemAdapter? = null
	private var dradeVikAdapter: ItemAdapter? = null
	/**
	 * These are evaluated once, on first access. The arguments are set before the fragment is
	 * added, and a missing key gives false.
	 */
	private val isSigningFlow: Boolean by lazy { arguments?.getBoolean(OPENED_IN_SIGNING_FLOW_KEY) == true }
	private val isOnboardingFlow: Boolean by lazy { arguments?.getBoolean(OPENED_IN_ONBOARDING_FLOW_KEY) == true }
	/**
	 * This is registered at construction. When SigningActivity returns, the methods are reloaded
	 * whatever the result code.
	 */
	private val signingLauncher =
			registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
				(presenter as? SigningMethodPresenter)?.loadSigningMethods()
			}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		val appBarViewModel = getAppBarViewModel()
		appBarViewModel.setTitle(getString(R.string.G_Confirmation_settings))
		// If either flow flag is set, the app bar shows a close button; when the screen is opened
		// from the menu, it shows a back button.
		if (isSigningFlow || isOnboardingFlow) {
			appBarViewModel.showCloseButton()
		} else {
			appBarViewModel.showBackButton()
		}

		// Only inside a flow is the continue button made visible and wired to saveSelectedMethod.
		// setEnabled toggles only this button.
		if (isSigningFlow || isOnboardingFlow) {
			with(getBinding().continueButton) {
				visibility = View.VISIBLE
				setOnClickListener {
					(presenter as? SigningMethodPresenter)?.saveSelectedMethod()
				}
			}
		}

		with(getBinding().saveButton) {
			setOnClickListener {
				(presenter as? SigningMethodPresenter)?.applyChanges()
			}
		}

		val context = requireContext()
		// The predicate returns true for any item it is given.
		val dividerDecor = FilteredDividerDecoration(context, R.drawable.divider_regular) { _ -> true }
		with(getBinding().signingMethodsList) {
			addItemDecoration(dividerDecor)
			layoutManager = LinearLayoutManager(this.context).apply { orientation = LinearLayoutManager.VERTICAL }
			// onCreateView runs before onViewCreated, so both adapters are already built when they
			// are attached here.
			adapter = signingMethodsAdapter
		}

		val context2 = requireContext()
		val dividerDecorator2 = FilteredDividerDecoration(context2, R.drawable.divider_regular) { _ -> true }
		with(getBinding().dradeVikList) {
			addItemDecoration(dividerDecorator2)
			layoutManager = LinearLayoutManager(this.context).apply { orientation = LinearLayoutManager.VERTICAL }
			adapter = dradeVikAdapter
		}

		(presenter as SigningMethodPresenter).loadSigningMethods()
	}

	/**
	 * Launches SigningActivity for the order id through signingLauncher, and its callback reloads
	 * the methods when the activity returns.
	 */
	override fun showTitle(signingOrderId: String) {
		val intent = SigningActivity.createIntent(context, signingOrderId)
		signingLauncher.launch(intent)
	}

	/**
	 * The list is cleared before it is refilled. If options is empty, the list stays empty, but
	 * the title, the detail and an enabled save button are still shown.
	 */
	override fun showItems(options: ArrayList<DradeVikListItem>) {
		dradeVikAdapter?.apply {
			clear()
			if (options.isNotEmpty()) {
				addAll(options)
			}
			notifyDataSetChanged()
		}

		getBinding().dradeVikTitle.visibility = View.VISIBLE
		getBinding().dradeVikDetail.visibility = View.VISIBLE
		getBinding().saveButton.visibility = View.VISIBLE
		getBinding().saveButton.isEnabled = true
	}

	/**
	 * Uses the same clear-then-fill step as showItems but changes no visibility.
	 */
	override fun showList(signingMethods: ArrayList<SigningSettingsListItem>) {
		signingMethodsAdapter?.apply {
			clear()
			if (signingMethods.isNotEmpty()) {
				addAll(signingMethods)
			}
			notifyDataSetChanged()
		}
	}

	/**
	 * The signing flow is checked first, so if both flags are true the category is
	 * "/signing-method-selection-signing-flow".
	 */
	override fun getCategory(): String = when {
		isSigningFlow -> "/signing-method-selection-signing-flow"
		isOnboardingFlow -> "/signing-method-selection-onboarding-flow"
		else -> "/signing-method-selection-menu"
	}

	override fun getText2(): CharSequence? = null

	/**
	 * Throws before onCreateView or after onDestroyView, when binding is null.
	 */
	private fun getBinding(): SigningSettingsFragmentBinding = binding ?: throw IllegalStateException()

	/**
	 * Hides the spinner and the selection layout and shows the error screen in their place.
	 */
	override fun close() {
		getBinding().signingSettingsLoadingSpinner.visibility = View.GONE
		getBinding().signingMethodSelectionLayout.visibility = View.GONE
		getBinding().errorScreenLayout.visibility = View.VISIBLE
	}

	/**
	 * Hides the spinner and shows the selection layout again. The error screen's visibility is
	 * left as it is.
	 */
	override fun retry() {
		getBinding().signingSettingsLoadingSpinner.visibility = View.GONE
		getBinding().signingMethodSelectionLayout.visibility = View.VISIBLE
	}

	override fun getUrl(): String? = null

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		binding = SigningSettingsFragmentBinding.inflate(inflater, container, false)

		// Built only when null. onDestroyView nulls signingMethodsAdapter, so it is rebuilt for
		// each view, but dradeVikAdapter survives and is reused.
		signingMethodsAdapter ?: run {
			val registry = AdapterRegistry().apply {
				register(
						SigningSettingsListItem::class.java,
						nb.features.signing_settings.R.layout.signing_settings_list_item,
						SelectableItemViewHolder::class.java
				)
				// Tapping a method row sends that item to selectSigningMethod.
				setClickListener(SigningSettingsListItem::class.java) { _, item ->
					(presenter as SigningMethodPresenter).selectSigningMethod(item)
				}
			}

			signingMethodsAdapter = ItemAdapter(registry)
		}

		dradeVikAdapter ?: run {
			val registry = AdapterRegistry().apply {
				register(
						DradeVikListItem::class.java,
						nb.features.signing_settings.R.layout.trade_confirmation_list_item,
						SelectableCheckViewHolder::class.java
				)
				// Tapping a trade confirmation row sends that item to selectTradeConfirmation.
				setClickListener(DradeVikListItem::class.java) { _, it ->
					(presenter as SigningMethodPresenter).apply {
						selectTradeConfirmation(it)
					}
				}
			}

			dradeVikAdapter = ItemAdapter(registry)
		}

		return getBinding().root
	}

	override fun onDestroyView() {
		// Both lists are detached here. The trade adapter is kept for the next
		// view.
		getBinding().dradeVikList.adapter = null
		with(getBinding().signingMethodsList) {
			layoutManager = null
			adapter = null
		}
		signingMethodsAdapter?.clear()
		signingMethodsAdapter = null

		// The binding is nulled only after both lists are detached, since detaching them still
		// needs getBinding.
		binding = null
		super.onDestroyView()
	}

	/**
	 * Hides only the method list, its header and its guide. The spinner is left as it is, and
	 * hideLoading is what hides it.
	 */
	override fun showLoading() {
		getBinding().signingMethodsList.visibility = View.GONE
		getBinding().signingMethodSelectionHeader.visibility = View.GONE
		getBinding().signingMethodSelectionGuideText.visibility = View.GONE
	}

	/** No signing method can be chosen here: the method list and its header and guide are hidden. */
	override fun hideSigningMethods() {
		getBinding().signingMethodsList.visibility = View.GONE
		getBinding().signingMethodSelectionHeader.visibility = View.GONE
		getBinding().signingMethodSelectionGuideText.visibility = View.GONE
	}

	/** The method list, its header and guide are shown (the reverse of hideSigningMethods). */
	override fun showSigningMethods() {
		getBinding().signingMethodsList.visibility = View.VISIBLE
		getBinding().signingMethodSelectionHeader.visibility = View.VISIBLE
		getBinding().signingMethodSelectionGuideText.visibility = View.VISIBLE
	}

	override fun hideLoading() {
		getBinding().signingMethodSelectionLayout.visibility = View.VISIBLE
		getBinding().signingSettingsLoadingSpinner.visibility = View.GONE
	}

	override fun setEnabled(bool: Boolean) {
		getBinding().continueButton.isEnabled = bool
	}

	/**
	 * The dependencies are resolved through Koin's get. The last argument is true only when the
	 * screen was opened in neither flow.
	 */
	override fun createPresenter(): SigningMethodPresenter = SigningMethodPresenter(
			get(),
			get(),
			get(),
			!isOnboardingFlow && !isSigningFlow
	)

	/**
	 * Shows a confirmation dialog with a fixed icon and text, no request key and no tag, then pops
	 * the parent back stack.
	 */
	override fun showError() {
		val text = getString(R.string.Access_Identification_Trade_Confirmation_Update_Notification)
		val dialog = NccConfirmationDialog()
		val dialogArguments = Bundle()
		dialogArguments.putInt("dialog_icon", R.drawable.uitk_ok)
		dialogArguments.putString("dialog_text", text)
		dialogArguments.putString("confirmation_dialog_request_key", null)
		dialog.arguments = dialogArguments
		dialog.show(parentFragmentManager, null)
		parentFragmentManager.popBackStack()
	}
}
