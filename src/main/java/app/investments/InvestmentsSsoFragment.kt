package app.investments

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import app.actions.ResultHandler
import app.fragment.BaseMvpFragment
import app.listeners.TaggedTaskRunnable
import app.sso.SsoRepository
import app.sso.presenter.SsoLinkErrorHandler
import app.sso.presenter.SsoLinkPresenter
import faq.model.common.uitoolkit.widget.LceContainerLayout
import io.reactivex.rxjava3.disposables.CompositeDisposable
import nb.common.customtab.CustomTabActivity
import org.koin.android.ext.android.get
import sso.SsoLinkType
import sso2.SsoFragmentBinding

/**
 * Opens a savings page through single sign-on (SsoActivity hosts it with the SSO type under
 * "SAVINGS_SSO_TYPE_EXTRA" and an optional instrument under "SAVINGS_SSO_INSTRUMENT_ID_EXTRA"):
 * fetches the signed-in link and shows it in a custom tab, as TokenExchangeFragment does for a
 * token exchange. The tab's result comes back through ResultHandler: closed finishes the host
 * activity, failed shows the error state.
 */
internal class InvestmentsSsoFragment : BaseMvpFragment<InvestmentsSsoView, SsoLinkPresenter>(), InvestmentsSsoView {

    private var binding: SsoFragmentBinding? = null

    private val disposables = CompositeDisposable()

    /** Registered as a property so it exists before the fragment starts. */
    private val ssoLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        ResultHandler(this, 1)
    )

    override fun createPresenter(): SsoLinkPresenter = SsoLinkPresenter(get<SsoRepository>())

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val layout = SsoFragmentBinding.inflate(inflater, container).also { binding = it }
        return layout.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        appBarViewModel.showCloseButton()
        // Only on first creation; a recreated fragment waits for the tab's result instead.
        if (savedInstanceState == null) {
            view.post(TaggedTaskRunnable(3, this))
        }
    }

    override fun onDestroyView() {
        disposables.clear()
        binding = null
        super.onDestroyView()
    }

    /**
     * Fetches the link of the SSO type in the arguments (matched on [SsoLinkType.value]); an
     * unknown or missing type shows the error state without a request.
     */
    fun startSso() {
        val type = arguments?.getString("SAVINGS_SSO_TYPE_EXTRA")
        val instrumentId = arguments?.getString("SAVINGS_SSO_INSTRUMENT_ID_EXTRA")
        val linkType = SsoLinkType.values().firstOrNull { it.value == type }
        if (linkType == null) {
            showError()
            return
        }
        requireNotNull(binding).loadingContainer.setState(LceContainerLayout.ViewState.LOADING)
        val errorHandler = SsoLinkErrorHandler<Any>(presenter)
        disposables.add(
            get<SsoRepository>().getSsoLink(linkType, instrumentId).subscribe(
                { link -> ssoLauncher.launch(CustomTabActivity.createIntent(requireContext(), Uri.parse(link.url), null)) },
                { error -> errorHandler.accept(error) }
            )
        )
    }

    /** The custom tab was closed (or returned normally): the SSO screen is done. */
    fun onSsoClosed() {
        activity?.finish()
    }

    fun onSsoFailed() {
        showError()
    }

    override fun showError() {
        binding?.loadingContainer?.setState(LceContainerLayout.ViewState.ERROR)
    }
}
