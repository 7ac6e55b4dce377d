/*
 * Shows the default-account switch for one account in the settings screen, acting as the view half
 * of an MVP pair whose DefaultAccountPresenter gets its services from this fragment's Koin scope.
 * onAttach reads the account id, and onViewCreated loads the account products, picks the one with
 * that id, then observes the stored default product and passes it to the presenter's
 * setDefaultAccount. The binding exists only between onCreateView and onDestroyView, and most view
 * callbacks throw outside that window. Confirm-dialog results return through a fragment result
 * listener on the parent fragment's manager.
 */
package nb.features.defaultproduct.view

import account.defaults.DefaultAccountCloseOnError
import account.defaults.DefaultAccountPresenter
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBindings
import app.analytics2.Analytics
import app.compose.core.KoinScopes
import app.fragment.BaseMvpFragment
import app.payments.accounts.Product
import app.payments.accounts.ProductCategory
import app.product.AccountRepository
import app.product.ProductService
import app.ui.listeners.DefaultAccountCheckListener
import app.ui.listeners.DefaultAccountView
import app.ui.listeners.ListenerDispatcher
import app.ui.util.EventUtils
import binding.AccountSettingsBinding
import com.cydalia.ncc.NccDoubleTextItem
import com.cydalia.ncc.NccFullScreenIconDialog
import com.cydalia.ncc.NccSwitch
import com.cydalia.ncc.SnackbarBuilder
import nb.common.config.AppVariant
import network.HttpResponseException
import faq.model.common.uitoolkit.NbDialogFragment
import faq.model.common.uitoolkit.R
import faq.model.common.uitoolkit.widget.LceContainerLayout
import faq.model.common.uitoolkit.widget.ShimmerAnimation

class AccountSettingsDefaultAccountFragment() : BaseMvpFragment<DefaultAccountView, DefaultAccountPresenter>(), DefaultAccountView {
    /**
     * Set in onCreateView and cleared in onDestroyView, so it is null whenever no view exists.
     */
    private var binding: AccountSettingsBinding? = null
    /**
     * Set in onAttach, before any view is created, and read by the product filter in
     * onViewCreated.
     */
    private lateinit var accountId: String

    override fun createPresenter(): DefaultAccountPresenter {
        // Each dependency is looked up in the Koin scope bound to this fragment, with no qualifier
        // and no parameters.
        return DefaultAccountPresenter(
            KoinScopes.getScope(this).get(AppVariant::class, null, null),
            KoinScopes.getScope(this).get(ProductService::class, null, null),
            KoinScopes.getScope(this).get(AccountRepository::class, null, null)
        )
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The fragment must be created with an "account_id" string argument; without one,
        // attaching fails with IllegalArgumentException.
        requireNotNull(arguments?.getString("account_id")) { "Missing product id" }.let {
            accountId = it
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(
            nb.features.defaultproduct.R.layout.account_settings_default_account_fragment,
            container,
            false
        )
        val defaultAccountSwitch = nb.features.defaultproduct.R.id.default_account_switch
        // The layout must contain the switch item; if it is missing, inflation fails with a
        // message naming the resource.
        val item = ViewBindings.findChildViewById<NccDoubleTextItem>(view, defaultAccountSwitch)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(defaultAccountSwitch)
            )
        // The inflated root is cast to LceContainerLayout and serves both as the binding root and
        // as the content layout, which is why it is passed twice.
        val layout = view as LceContainerLayout
        val viewBinding = AccountSettingsBinding(layout, item, layout)
        binding = viewBinding
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered on the parent fragment's manager under "NbDialog", with the parent as
        // lifecycle owner, because showConfirmDialog shows its dialog from the parent fragment;
        // its confirm result therefore arrives at ListenerDispatcher.
        requireParentFragment().parentFragmentManager.setFragmentResultListener(
            "NbDialog",
            requireParentFragment(),
            ListenerDispatcher(0, this)
        )
        // Load the account products for this account id
        val defaultAccountPresenter = presenter as DefaultAccountPresenter
        // The loading state is set before the request starts, so the shimmer stays up until
        // onAccountLoaded or the error handler changes it.
        defaultAccountPresenter.view.showLoading()
        // firstOrError takes only the first item that passes the filter; if the stream completes
        // with none, DefaultAccountCloseOnError receives the error.
        // The presenter keeps its own copy of the account list, for matching the default account.
        val subscription = defaultAccountPresenter.productService
            .getProducts(ProductCategory.ACCOUNT, false)
            .flattenAsObservable { productList -> productList.products.toMutableList().also { defaultAccountPresenter.productList = it.toMutableList() } }
            .filter { product -> product.id == accountId }
            .firstOrError()
            .subscribe(
                { product -> onAccountLoaded(defaultAccountPresenter, product) },
                DefaultAccountCloseOnError<Throwable>(defaultAccountPresenter)
            )
        defaultAccountPresenter.disposables.b(subscription)
    }

    /**
     * The shown account is found: its default state comes from the stored default product. No
     * stored default (HTTP 404) shows the account as selectable; any other failure shows the error.
     */
    private fun onAccountLoaded(defaultAccountPresenter: DefaultAccountPresenter, product: Product) {
        // The found account is stored on the presenter before the default-product lookup starts,
        // so it is already set when setDefaultAccount runs.
        defaultAccountPresenter.product = product
        val subscription = defaultAccountPresenter.productSettingsService.observeDefaultProduct()
            .subscribe(
                { defaultProduct ->
                    defaultAccountPresenter.view.setLoading(false)
                    // The stored default is kept as selectedAccount as well as being passed on.
                    defaultAccountPresenter.selectedAccount = defaultProduct
                    defaultAccountPresenter.setDefaultAccount(defaultProduct)
                },
                { error ->
                    defaultAccountPresenter.view.setLoading(false)
                    if (error is HttpResponseException && error.statusCode == 404) {
                        defaultAccountPresenter.setDefaultAccount(null)
                    } else {
                        // For example, a status of 500 is logged under "default-account-error" and
                        // switches the container to its error state.
                        Analytics.logException(error, "default-account-error", error.message, null)
                        defaultAccountPresenter.view.showError()
                    }
                }
            )
        defaultAccountPresenter.disposables.b(subscription)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // This runs while the binding is still set; once binding is null, updateSwitch returns
        // without doing anything.
        updateSwitch(
            isVisible = false,
            isEnabled = false
        )
        binding = null
    }

    override fun updateDefaultAccountItem(
        isChecked: Boolean,
        isEnabled: Boolean,
        primaryTextRes: Int,
        secondaryTextRes: Int,
        product: Product?
    ) {
        // Throws IllegalStateException if the presenter calls this while no view exists.
        val viewBinding = checkNotNull(binding) { "ViewBinding not ready yet" }
        with(viewBinding.defaultAccountItem) {
            setPrimaryText(getString(primaryTextRes))
            // With a product, the secondary string is formatted with the product summary as its
            // argument; with no product, the unformatted string is used.
            setSecondaryText((product?.run { getString(secondaryTextRes, getSummary(context)) }) ?: getString(secondaryTextRes))
            // The listener is detached before setItemChecked, so setting the state here does not
            // reach DefaultAccountCheckListener; it is attached again only when the item is
            // enabled.
            setSwitchOnCheckedListener(null)
            setItemChecked(isChecked)
            val switchItem = findViewById<NccSwitch>(com.cydalia.ncc.R.id.switch_item)

            // A disabled switch is shown at half opacity, ignores clicks and has no listener.
            if (isEnabled) {
                switchItem.alpha = 1f
                switchItem.isClickable = true
                setSwitchOnCheckedListener(DefaultAccountCheckListener(this@AccountSettingsDefaultAccountFragment))
            } else {
                switchItem.alpha = 0.5f
                switchItem.isClickable = false
            }
        }
    }

    override fun setSwitchState(enabled: Boolean) {
        // One flag drives both visibility and enablement, so false hides the switch completely.
        updateSwitch(enabled, enabled)
    }

    /** Shows or hides the default-account switch and lets it take clicks or not; no-op without a view. */
    private fun updateSwitch(isVisible: Boolean, isEnabled: Boolean) {
        val item = binding?.defaultAccountItem ?: return
        item.visibility = if (isVisible) View.VISIBLE else View.GONE
        item.isEnabled = isEnabled
    }

    // The presenter's calls, drawn with this screen's own parts.

    override fun showProduct(isDefault: Boolean, isEnabled: Boolean, titleRes: Int, messageRes: Int, product: Product?) {
        // Forwards the presenter's arguments in the same order.
        updateDefaultAccountItem(isDefault, isEnabled, titleRes, messageRes, product)
    }

    /** Asks to confirm making [product] the default; nothing is asked without a product. */
    override fun showConfirmation(product: Product?) {
        product?.let { showConfirmDialog(it) }
    }

    /** The default account cannot be shown, so the whole setting is hidden. */
    override fun close() = hideDefaultIndicator()

    /**
     * The change is reported with the full-screen success dialog.
     */
    override fun showDefaultChanged() = showSuccessDialog()

    /** Without accounts there is nothing to make default, so the setting is hidden. */
    override fun showEmpty() = hideDefaultIndicator()

    /**
     * Error messages appear as a snackbar on this fragment's view.
     */
    override fun showErrorMessage(messageRes: Int) = showSnackbar(messageRes)

    override fun setLoading(loading: Boolean) {
        // Moves between LOADING and CONTENT only; the ERROR state is set solely by showError.
        if (loading) showLoading() else showContent()
    }

    /** The setting's help is the explanation text shown with the switch; there is no separate help. */
    override fun showHelp() = showContent()

    /** Shows the setting again (it may have been hidden) with its content, before the next outcome. */
    override fun resetView() {
        // Undoes hideDefaultIndicator, which may have set the view to GONE.
        view?.visibility = View.VISIBLE
        // Guarded because showContent throws when no binding exists.
        if (binding != null) showContent()
    }

    override fun showContent() {
        val viewBinding = checkNotNull(binding) { "ViewBinding not ready yet" }
        // Switches the container to its content state.
        viewBinding.contentLayout.viewState = LceContainerLayout.ViewState.CONTENT
    }

    override fun showError() {
        val viewBinding = checkNotNull(binding) { "ViewBinding not ready yet" }
        // Switches the container to its error state.
        viewBinding.contentLayout.viewState = LceContainerLayout.ViewState.ERROR
    }

    override fun hideDefaultIndicator() {
        // Hides the whole fragment view rather than just the switch; does nothing when no view
        // exists.
        view?.let {
            it.visibility = View.GONE
        }
    }

    override fun showLoading() {
        val viewBinding = checkNotNull(binding) { "ViewBinding not ready yet" }
        // Sets the loading state and also resumes the shimmer animation inside it.
        viewBinding.contentLayout.viewState = LceContainerLayout.ViewState.LOADING
        (viewBinding.contentLayout.findViewById<View>(nb.features.products_common.R.id.settings_loading_animation) as ShimmerAnimation).resumeAnimation()
    }

    override fun showConfirmDialog(product: Product) {
        // Shown from the parent fragment so that its result reaches the "NbDialog" listener; it
        // has no title and offers Confirm and Cancel.
        NbDialogFragment.show(
            requireParentFragment(),
            null,
            getString(R.string.Account_Default_Confirm_Text, product.getSummary(requireContext())),
            R.string.G_Confirm,
            R.string.G_Cancel
        )
    }

    override fun showSnackbar(errorResId: Int) {
        // The snackbar is anchored to this fragment's view and reset before the message is set.
        SnackbarBuilder(view, 0).apply {
            reset()
            setMessage(errorResId)
            show()
        }
    }

    override fun showSuccessDialog() {
        // The analytics event is sent before the dialog appears.
        EventUtils.sendEventWithDefaults(
            this,
            "/finances/accounts/default-account-successful"
        )
        val message = requireContext().getString(R.string.Account_Default_Confirmation)
        val dialog = NccFullScreenIconDialog()
        // The dialog is given an OK icon, the confirmation text and a null request key.
        dialog.arguments = Bundle().apply {
            putInt("dialog_icon", R.drawable.uitk_ok)
            putString("dialog_text", message)
            putString("confirmation_dialog_request_key", null)
        }
        // Shown on the parent fragment manager under a fixed tag.
        dialog.show(parentFragmentManager, "DefaultAccountChangedConfirmationDialog")
    }
}
