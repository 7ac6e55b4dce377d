/*
 * Shows the Obderix agreement as HTML in a WebView with accept and log-out buttons, acting as the
 * MVP view over ConsentTermsPresenter. onCreateView checks every required view and builds the
 * binding, which stays valid until onDestroyView. onViewCreated configures the WebView and
 * buttons, then either shows the content the presenter already holds or fetches the document
 * through consentTermsService, adding the subscription to the presenter's disposables. Results
 * come back through the AgreementView methods, and setLoadingVisible passes them on to the host
 * activity's LoadCallbacks.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package nb.features.legal.onboarding.view

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.addCallback
import app.agreements.AgreementView
import app.analytics2.ScreenInfo
import app.callbacks5.LoadCallbacks
import app.common.features.FeatureFlags
import app.consent.ConsentTermsPresenter
import app.ui.listeners2.LambdaHandler
import app.dispatch.MultiHandler
import app.dispatch.MultiHandler2
import app.fragment.BaseMvpFragment
import app.ui.util.LocaleContextUtils
import app.agreements.ActionHandler
import app.consent.ConsentDispatcher
import app.rx.operators2.ChainedLoad
import app.ui.util.ActivityUtils
import app.ui.util.ErrorMessages
import util.resolveThemeResourceId
import app.ui.views.ChildViews
import app.ui6.ViewClickBinder
import com.cydalia.ncc.NccButton
import com.cydalia.ncc.SnackbarBuilder
import nb.common.config.AppVariant
import faq.model.common.uitoolkit.R
import faq.model.common.uitoolkit.R as UiToolkitResources
import nb.features.legal.R as LegalResources
import org.koin.android.ext.android.getKoinScope
import org.koin.java.KoinJavaComponent
import ui.recycler.ConsentTermsBinding
import webview.WebViewConfigurator
import webview.NavigationWebViewClient
import java.util.Locale

class ObderixAgreementFragment : BaseMvpFragment<AgreementView, ConsentTermsPresenter>(), AgreementView,
    ScreenInfo {

    private val sessionStore: FeatureFlags = KoinJavaComponent.get(FeatureFlags::class.java)
    /**
     * The host activity when it implements LoadCallbacks, otherwise null, in which case
     * setLoadingVisible does nothing.
     */
    private var listener: LoadCallbacks? = null

    private var bindingOrNull: ConsentTermsBinding? = null
    /**
     * Throws IllegalStateException when read outside the view's lifetime, for example from a
     * presenter call after onDestroyView.
     */
    private inline val binding get() = bindingOrNull ?: throw IllegalStateException()

    /**
     * ScreenInfo values: category "/obderix-agreement", no URL and no extra text.
     */
    override fun getCategory(): String = "/obderix-agreement"

    override fun getUrl(): String? = null

    override fun getText2(): CharSequence? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        hostViewModel.hideActions()
        hostViewModel.also {
            // Despite its name, title holds a colour int resolved from the theme's actionBarBg
            // attribute, and that is what setIconRes receives.
            val title = requireContext().getColor(
                resolveThemeResourceId(
                    requireContext(),
                    UiToolkitResources.attr.actionBarBg
                )
            )
            it.setIconRes(title)
        }

        binding.root.also {
            // JavaScript is enabled before WebViewConfigurator runs; the transparent background
            // lets the layout behind the page show through.
            it.settings.javaScriptEnabled = true
            WebViewConfigurator.configure(it)
            it.setBackgroundColor(Color.TRANSPARENT)
            it.webViewClient = NavigationWebViewClient(requireActivity(), null)
        }

        ViewClickBinder.bind(binding.acceptButton) { ActionHandler(0, this@ObderixAgreementFragment).invoke() }
        // The log-out button runs the same handler as the back press registered in onCreate.
        ViewClickBinder.bind(binding.logoutButton) { LambdaHandler(2, this@ObderixAgreementFragment).invoke(null) }

        // Shows already loaded agreement content, otherwise loads it
        val agreementContent = presenter.agreementContent
        if (agreementContent != null) {
            // Shows the held content and reveals the buttons, then returns so no second fetch
            // starts.
            presenter.attachedView().showTitle(agreementContent)
            presenter.attachedView().navigateBack()
            return
        }
        presenter.attachedView().setAgreementAccepted(true)
        val documentKey = "NDF_H_DK_OBDERIX".lowercase(Locale.ROOT)
        val agreement = presenter.consentTermsService.fetchInvoice(documentKey)
        val agreementLoad: F8.n_2<Any?> = ChainedLoad(agreement, MultiHandler(1, presenter))
        val subscription = agreementLoad
            .subscribe(MultiHandler2(1, presenter), ConsentDispatcher(0, presenter))
        // Kept in the presenter's disposables, so the fetch's lifetime follows the presenter's.
        presenter.disposables.add(subscription)
    }

    override fun setAgreementAccepted(isAccepted: Boolean) {
        hostViewModel.setBadgeCount(isAccepted, isAccepted)
    }

    override fun setLoadingVisible(isVisible: Boolean) {
        // With ObderixAgreementActivity as host, true ends it with RESULT_OK and false calls
        // setBlockedInput.
        when (isVisible) {
            true -> listener?.onUpdate()
            false -> listener?.onLoad()
        }
    }

    override fun navigateBack() {
        // Only reveals the accept and log-out buttons; it is called right after showTitle when
        // content is already held.
        binding.buttonsLayout.visibility = View.VISIBLE
    }

    override fun showError(message: String) {
        // Attached to the fragment's root view; the text comes from ErrorMessages, built from
        // error_default and the given message.
        SnackbarBuilder(view, 0).also {
            it.prepare()
            it.message = ErrorMessages.getLocalizedError(R.string.error_default,requireContext(),message)
            it.show()
        }
    }

    override fun showTitle(content: String) {
        // Loads the string as UTF-8 HTML; a null base URL leaves the page at about:blank.
        binding.root.loadDataWithBaseURL(null, content, "text/html", "utf-8", null)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as? LoadCallbacks
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Bound to this fragment's lifecycle, so it intercepts back only while the fragment is
        // started and is removed when the fragment is destroyed. Back then logs out through the
        // same handler as the log-out button.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            LambdaHandler(2, this@ObderixAgreementFragment).invoke(null)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(LegalResources.layout.consent_terms_layout, container, false)
        // Looks up every required view; on a missing one, fails with its resource name
        var id = LegalResources.id.accept_button
        val acceptButton = ChildViews.findChildView(root, id) as NccButton?
        if (acceptButton != null) {
            id = LegalResources.id.buttons_layout
            val buttonsLayout = ChildViews.findChildView(root, id) as LinearLayout?
            if (buttonsLayout != null) {
                id = LegalResources.id.consent_terms_description
                // The description, image and title views are only checked for presence; the
                // binding keeps none of them.
                if ((ChildViews.findChildView(root, id) as TextView?) != null) {
                    id = LegalResources.id.consent_terms_details_web_view
                    val webView = ChildViews.findChildView(root, id) as WebView?
                    if (webView != null) {
                        id = LegalResources.id.consent_terms_image
                        if ((ChildViews.findChildView(root, id) as ImageView?) != null) {
                            id = LegalResources.id.consent_terms_title
                            if ((ChildViews.findChildView(root, id) as TextView?) != null) {
                                id = LegalResources.id.logout_button
                                val logoutButton = ChildViews.findChildView(root, id) as NccButton?
                                if (logoutButton != null) {
                                    // The layout root must be a LinearLayout or the cast throws.
                                    bindingOrNull = ConsentTermsBinding(
                                        webView,
                                        root as LinearLayout,
                                        buttonsLayout,
                                        acceptButton,
                                        logoutButton
                                    )

                                    // Runs only after the binding exists, so a failed lookup
                                    // leaves the host view model untouched.
                                    hostViewModel.also {
                                        it.resetProgress()
                                        it.showActionsPrimary()
                                    }

                                    ActivityUtils.applyDefaultStatusBarAppearance(requireActivity())

                                    return binding.view0
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName returns the package:type/entry form, for example ending in
        // id/logout_button when that view is missing.
        val resourceName = root.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun createPresenter(): ConsentTermsPresenter =
        ConsentTermsPresenter(
            consentTermsService = getKoinScope().get(),
            rxBus = getKoinScope().get()
        )

    override fun onDestroyView() {
        // Reapplies the AppVariant locale to the context before the views are released.
        LocaleContextUtils.applyVariantLocale(requireContext(), getKoinScope().get<AppVariant>())
        // Dropped here so the fragment does not hold the destroyed views.
        bindingOrNull = null
        super.onDestroyView()
    }

    override fun onDetach() {
        // Dropped with the host activity, as it is set in onAttach.
        listener = null
        super.onDetach()
    }
}
