/*
 * Shows the close-account screen for one product. The id comes from the PRODUCT_KEY argument, and
 * the layout is bound by hand into CloseAccountBinding. Loading starts once the view exists: the
 * AccountPresenter's account service is subscribed and the subscription is kept in the presenter's
 * disposables. The view methods switch the LceContainerLayout between loading and content, and a
 * tap on the content row records an analytics event and passes the id to Telemetry. The order of
 * lifecycle calls matters: onAttach must set accountId before onViewCreated reads it, and binding
 * is non-null only between onCreateView and onDestroyView.
 */
package accountlist

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import app.account.DataSource
import app.analytics2.Analytics
import app.compose.core.KoinScopes
import app.fragment.BaseMvpFragment
import app.handlers.AccountPresenter
import app.handlers.MultiActionConsumer
import app.handlers.MultiStepConsumer
import app.ui6.ViewClickBinder
import com.cydalia.ncc.NccDoubleTextItem
import databinding.CloseAccountBinding
import mvp.Presenter
import faq.model.common.uitoolkit.widget.LceContainerLayout
import faq.model.common.uitoolkit.widget.ShimmerAnimation
import tf.Telemetry
import app.ui.views.ChildViews

class CloseAccountFragment :
    BaseMvpFragment<CloseAccountView, Presenter<CloseAccountView>>(),
    CloseAccountView {

    /**
     * Non-null only between onCreateView and onDestroyView. The view methods throw
     * IllegalStateException if they are called outside that window.
     */
    var binding: CloseAccountBinding? = null
    lateinit var accountId: String

    override fun showContent() {
        val viewBinding = binding 
            ?: throw IllegalStateException("ViewBinding not ready yet")
        viewBinding.container.setState(LceContainerLayout.ViewState.CONTENT)
    }

    /**
     * The DataSource comes from this fragment's Koin scope. The cast in onViewCreated relies on
     * this method returning an AccountPresenter.
     */
    override fun createPresenter(): Presenter<CloseAccountView> {
        return AccountPresenter(KoinScopes.getKoinScope(this).get(DataSource::class, null, null))
    }

    override fun showLoading() {
        val viewBinding = binding 
            ?: throw IllegalStateException("ViewBinding not ready yet")
        viewBinding.container.setState(LceContainerLayout.ViewState.LOADING)

        val shimmerBinding = binding 
            ?: throw IllegalStateException("ViewBinding not ready yet")
        shimmerBinding.container
            .findViewById<ShimmerAnimation>(nb.features.products_common.R.id.settings_loading_animation)
            .resumeAnimation()
    }

    override fun hideLoading() {
        view?.visibility = View.GONE
    }

    /**
     * The analytics event is recorded first, so it is already logged if requireContext throws
     * because the fragment is detached.
     */
    override fun onCloseAccountClicked() {
        Analytics.trackEvent("close-account")
        
        KoinScopes.getKoinScope(this)
            .get<Telemetry>(Telemetry::class, null, null)
            .openCloseAccount(requireContext(), accountId, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val viewBinding = binding 
            ?: throw IllegalStateException("ViewBinding not ready yet")
        ViewClickBinder.bind(viewBinding.contentView) { 
            onCloseAccountClicked() 
        }

        val accountPresenter = presenter as AccountPresenter
        val productId = accountId
        accountPresenter.view.showLoading()
        val subscription = accountPresenter.accountService
            .openItem(productId, false)
            .subscribe(
                MultiActionConsumer(0, accountPresenter),
                MultiStepConsumer(0, accountPresenter)
            )
        // The subscription is kept in the presenter's disposables, so it is tracked with the
        // presenter's other subscriptions and not by the fragment.
        accountPresenter.disposables.add(subscription)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A missing argument fails here, at attach time, and not later when the lateinit accountId
        // is first read.
        accountId = arguments?.getString("PRODUCT_KEY")
            ?: throw IllegalArgumentException("Missing product id")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(
            nb.features.accounts.R.layout.account_settings_close_account_fragment,
            container,
            false
        )
        
        // Each required child is looked up by id. A missing one throws NullPointerException that
        // names the resource.
        val containerView = ChildViews.findChildView(
            rootView,
            nb.features.accounts.R.id.close_account_container
        ) as LceContainerLayout? ?: throw NullPointerException(
            "Missing required view with ID: " +
                rootView.resources.getResourceName(nb.features.accounts.R.id.close_account_container)
        )
        
        val contentView = ChildViews.findChildView(
            rootView,
            nb.features.accounts.R.id.content
        ) as NccDoubleTextItem? ?: throw NullPointerException(
            "Missing required view with ID: " +
                rootView.resources.getResourceName(nb.features.accounts.R.id.content)
        )
        
        binding = CloseAccountBinding(
            rootView as RelativeLayout,
            contentView,
            containerView
        )
        
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding here stops the fragment from holding views after they are
        // destroyed.
        binding = null
    }
}
