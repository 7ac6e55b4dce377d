/*
 * Shows one account's nickname in a settings row and opens the nickname editor when the row is
 * tapped. The product id is read from the arguments at attach time. The binding is built by hand
 * in onCreateView and cleared in onDestroyView. Once the view exists, the presenter's
 * ProductService loads the account products and the stream is filtered by that id. ResultHandler
 * takes the result and PresenterErrorConsumer takes any error, which drive the LCE container
 * through the NicknameView methods.
 */
package accountlist

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.core.os.bundleOf
import androidx.viewbinding.ViewBindings
import app.analytics2.Analytics
import app.consumers.PresenterErrorConsumer
import app.databinding.NicknameBinding
import app.fragment.BaseMvpFragment
import app.dispatch2.TaggedCallbackHandler
import app.accounts.productListCopier
import app.handlers.ProductPresenter
import app.handlers.ResultHandler
import app.mvp.Presenter
import app.payments.accounts.Product
import app.payments.accounts.ProductCategory
import app.product.ProductService
import app.ui6.FragmentType
import app.ui6.viewClickBinder
import com.cydalia.ncc.NccDoubleTextItem
import faq.model.common.uitoolkit.replaceFragmentAndCommit
import faq.model.common.uitoolkit.widget.LceContainerLayout
import faq.model.common.uitoolkit.widget.ShimmerAnimation
import nb.features.accounts.R
import app.compose.core.getKoinScope

class NicknameFragment2 : BaseMvpFragment<NicknameView, ProductPresenter>(), NicknameView {

    /**
     * This is set only between onCreateView and onDestroyView.
     */
    private var viewBinding: NicknameBinding? = null

    /**
     * Reading this outside the view's lifetime throws.
     */
    private val binding: NicknameBinding
        get() = viewBinding ?: throw IllegalStateException("ViewBinding not ready yet")

    /**
     * Set in onAttach; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var accountId: String

    override fun createPresenter(): ProductPresenter {
        val koinScope = getKoinScope()
        val productService = koinScope.get<ProductService>()
        return ProductPresenter(productService)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The fragment needs a "PRODUCT_KEY" string argument and throws when it is absent.
        accountId = arguments?.getString("PRODUCT_KEY") ?: throw IllegalArgumentException("Missing product id")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = inflater.inflate(R.layout.account_settings_nickname_fragment, container, false)
        // Each required child is looked up by id, and a missing one fails at once with its
        // resource name.
        val accountContentView =
            ViewBindings.findChildViewById<NccDoubleTextItem>(root, R.id.accountContent) ?: throw NullPointerException(
                "Missing required view with ID: " + root.resources.getResourceName(R.id.accountContent)
            )
        // This local hides the container parameter.
        val container =
            ViewBindings.findChildViewById<LceContainerLayout>(root, R.id.settings_nickname_container) ?: throw NullPointerException(
                "Missing required view with ID: " + root.resources.getResourceName(R.id.settings_nickname_container)
            )
        // The layout root must be a RelativeLayout, or the cast throws.
        viewBinding = NicknameBinding(root as RelativeLayout, accountContentView, container)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.accountContent.viewClickBinder {
            // The presenter's product must be loaded by the time the row is tapped, or the !!
            // throws.
            openNickname((presenter as ProductPresenter).product!!)
        }

        val productPresenter = presenter as ProductPresenter
        val productId = accountId
        // Loading is shown before the request is made, so the shimmer runs until the result or
        // error arrives.
        productPresenter.view.showLoading()
        // Loads the account products, picks the one with this id and shows it
        val disposable = productPresenter.productService.getProducts(ProductCategory.ACCOUNT, false)
            .h(productListCopier)
            .k(TaggedCallbackHandler(1, productId))
            .m()
            .l(ResultHandler(0, productPresenter), PresenterErrorConsumer(1, productPresenter))
        // The subscription is handed to the presenter's disposables rather than kept by the
        // fragment.
        productPresenter.disposables.b(disposable)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewBinding = null
    }

    override fun openNickname(product: Product) {
        // If the editor fragment cannot be created, the method returns without tracking or
        // navigating.
        val fragment = try {
            FragmentType.NICKNAME_FRAGMENT.createFragment()
        } catch (e: IllegalAccessException) {
            return
        } catch (e: InstantiationException) {
            return
        }
        // The event is tracked only after the editor fragment exists.
        Analytics.trackEvent("account-name-open")
        // The current summary is passed as the nickname, together with the product id and the
        // ACCOUNT category.
        val bundle = bundleOf(
            "nickname" to product.getSummary(requireContext()),
            "product_id" to product.id,
            "product_category" to ProductCategory.ACCOUNT
        )
        fragment.arguments = bundle

        // Navigation uses the activity's fragment manager, so this fragment is replaced rather
        // than a child added.
        requireActivity().supportFragmentManager.replaceFragmentAndCommit(fragment)
    }

    override fun showLoading() {
        binding.settingsNicknameContainer.setState(LceContainerLayout.ViewState.LOADING)
        // The shimmer inside the container is resumed whenever the loading state is entered.
        binding.settingsNicknameContainer.findViewById<ShimmerAnimation>(nb.features.products_common.R.id.settings_loading_animation)
            .resumeAnimation()
    }

    override fun showError() {
        binding.settingsNicknameContainer.setState(LceContainerLayout.ViewState.ERROR)
    }

    override fun showNickname(product: Product) {
        binding.settingsNicknameContainer.setState(LceContainerLayout.ViewState.CONTENT)
        // The summary is shown as the row's secondary text, the same value passed as the nickname
        // when the editor opens.
        binding.accountContent.setSecondaryText(product.getSummary(requireContext()))
    }
}
