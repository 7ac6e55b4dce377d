/*
 * Fetches a token for a target picked by client id and hands the outcome to the presenter; openUrl
 * shows a URL in a custom tab. onViewCreated reads the client id and target data from the
 * arguments, and the loading container switches between loading and error through the view calls.
 * The subscription is kept in the presenter's disposables, and the host activity finishes once the
 * custom tab returns.
 */
package tokenexchange

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import app.mortgage.MortgageLinkPresenter as TokenExchangePresenter
import app.fragment.BaseMvpFragment
import app.appbar.appBar
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import nb.common.customtab.CustomTabActivity
import faq.model.common.uitoolkit.widget.LceContainerLayout
import org.koin.android.ext.android.get
import sso2.SsoFragmentBinding
import app.tokenexchange.TokenTarget

class TokenExchangeFragment : BaseMvpFragment<TokenExchangeView, TokenExchangePresenter>(), TokenExchangeView {
    private var binding: SsoFragmentBinding? = null

    /**
     * Registered as a property so it exists before the fragment starts, as the Activity Result API
     * requires; any result, including a cancel, finishes the activity.
     */
    private val exchangeLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        activity?.finish()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val appBarView = appBar()
        appBarView.setSubtitle("")
        appBarView.showCloseButton()

        val target = arguments?.getString("TOKEN_EXCHANGE_TARGET_CLIENT_ID_EXTRA")
        val data = arguments?.getString("TOKEN_EXCHANGE_SSO_TARGET_DATA_EXTRA")
        val tokenPresenter = presenter
        // Look up the exchange target by its client id
        val tokenTarget = TokenTarget.values().firstOrNull { it.clientId == target }
        // When no target matches the argument, the error state shows and no request is made.
        if (tokenTarget != null) {
            // Results arrive on the main thread so the presenter callbacks can touch views, and
            // showLoading runs when the fetch is subscribed.
            val disposable = tokenPresenter.tokenExchangeService.fetchThreadRequest(tokenTarget)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { tokenPresenter.view().showLoading() }
                .subscribe(
                    { token -> tokenPresenter.onTokenExchanged(tokenTarget, token, data) },
                    { error -> tokenPresenter.onTokenExchangeFailed(target, error) }
                )
            tokenPresenter.disposables.add(disposable)
        } else {
            tokenPresenter.view().showError()
        }
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val layout = SsoFragmentBinding.inflate(inflater, container).also { binding = it }
        return layout.root
    }

    override fun onDestroyView() {
        // Dropped so the destroyed view isn't held; calling showLoading or showError after this
        // throws IllegalArgumentException from requireNotNull.
        binding = null
        super.onDestroyView()
    }

    override fun showLoading() {
        requireNotNull(binding).loadingContainer.setState(LceContainerLayout.ViewState.LOADING)
    }

    override fun createPresenter(): TokenExchangePresenter {
        // BaseFragment keeps the presenter it gets here, so no second one is built.
        return TokenExchangePresenter(get(), get(), get())
    }

    override fun openUrl(url: String) {
        val intent = CustomTabActivity.createIntent(requireContext(), Uri.parse(url), null)
        exchangeLauncher.launch(intent)
    }

    override fun showError() {
        requireNotNull(binding).loadingContainer.setState(LceContainerLayout.ViewState.ERROR)
    }
}
