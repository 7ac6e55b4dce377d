package webview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.fragment.app.Fragment
import app.appbar.AppBarViewModel
import app.common.features.FeatureFlags
import app.ui.padding2.setupBottomInsets
import app.ui.padding2.setupEdgeToEdge
import presenter.koinScope
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import nb.common.config.AppVariant
import faq.model.common.uitoolkit.R
import app.ui.util.LocaleContextUtils
import savings.SwitchCallable
import viewmodel.createViewModel

abstract class HtmlFragment : Fragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView; the loaded HTML goes into it.
     */
    var webView: WebView? = null
        private set

    /**
     * The view a loading-error snackbar is anchored to.
     */
    val anchorView: View?
        get() = view

    /**
     * Raw resource holding the HTML page.
     */
    abstract fun getTitleRes(): Int

    /**
     * String resource shown as the app bar subtitle and read as the page's content description.
     */
    abstract fun getDescriptionRes(): Int

    /**
     * NONE: read only from view callbacks on the main thread, so no locking is needed.
     */
    protected val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        val activity = requireActivity()
        createViewModel(
            AppBarViewModel::class,
            activity.viewModelStore,
            activity.defaultViewModelCreationExtras,
            null,
            koinScope,
            null
        )
    }

    internal val settings: FeatureFlags = koinScope.get()

    private var htmlLoadDisposable: Disposable? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.clearFlagState()
        viewModel.setSubtitleIds(getDescriptionRes(), 0)
        viewModel.showBackButton()
        // HTML is read on the io scheduler; HtmlContentLoader or the error handler then runs on
        // the main thread.
        htmlLoadDisposable?.dispose()
        htmlLoadDisposable = Single.fromCallable { SwitchCallable(1, this).call() as String }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                HtmlContentLoader(this),
                HtmlLoadErrorHandler(this)
            )

        // webView was set in onCreateView, which runs before this, so these apply to the inflated
        // WebView.
        webView?.contentDescription = getString(getDescriptionRes())
        webView?.requestFocus()

        setupBottomInsets(
            settings = settings
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager adds the returned view to its
        // container.
        val result = inflater.inflate(R.layout.uitk_asset_webview, container, false)

        val webView = result.findViewById<WebView>(R.id.asset_webview_webview).also {
            webView = it
        }

        // A null fallback means a tel: or mailto: link with no handling app is ignored.
        webView?.webViewClient = NavigationWebViewClient(requireActivity(), null)

        webView?.run {
            // Inset padding goes on the root layout, not on the WebView itself.
            setupEdgeToEdge(
                this@HtmlFragment.settings,
                InsetsPaddingApplier(
                    view = result
                )
            )
        }

        return result
    }

    override fun onDestroyView() {
        htmlLoadDisposable?.dispose()
        htmlLoadDisposable = null
        // A WebView resets the process locale; the variant's locale is applied again.
        LocaleContextUtils.applyVariantLocale(requireContext(), koinScope.get<AppVariant>())
        // Cleared so the fragment holds no view after its view is destroyed; onCreateView sets it
        // again.
        webView = null
        super.onDestroyView()
    }

}
