/*
 * Lists the customer's consents and opens a detail screen for the one tapped. onViewCreated sets
 * up the list adapter, whose row clicks go to the presenter's consentClicked, along with the retry
 * button and the expandable info section, and then asks the ConsentLoadPresenter to load. The
 * presenter answers through the ConsentsView methods: setLoading, showConsents, showError,
 * hideLoading and showConsentDetails. showConsentDetails replaces this fragment with
 * ProfileConsentFragment carrying the chosen item. The binding exists only from onCreateView to
 * onDestroyView, and the callbacks go through it with safe calls.
 */
package nb.features.profiletab.consent.view

import accepteditem.DoubleTextItemBinder
import adapter.ItemAdapter
import adapter.registry.adapterRegistryOf
import android.os.Bundle
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics2.ScreenInfo
import app.common.features.FeatureFlags
import consent3.ConsentItem
import app.consent5.ConsentLoadPresenter
import app.consent7.FeatureDataSource
import app.fragment.BaseMvpFragment
import app.mvp.Presenter
import app.profiletab.consent.AccessibilityEventDispatcher
import app.profiletab.consent.ConsentsView
import app.profiletab.consent.SwitchPaddingInsetsApplier
import app.ui.padding2.applyEdgeToEdge
import app.ui.util.getLocalizedError
import app.ui.util.readRawResourceText
import app.ui.util.resolveThemeResourceId
import com.cydalia.ncc.R as NccResources
import com.tealium.library.s_2
import kotlinx.coroutines.launch
import faq.model.common.uitoolkit.R
import faq.model.common.uitoolkit.replaceFragmentAndCommit
import faq.model.common.uitoolkit.widget.LceContainerLayout
import nb.features.customerconsent.R as CustomerConsentR
import nb.features.profiletab.databinding.ProfileConsentSelectionFragmentBinding
import org.koin.android.ext.android.get
import ui.controls.FilteredDividerDecoration

internal class ProfileConsentSelectionFragment :
    BaseMvpFragment<ConsentsView, ConsentLoadPresenter>(),
    ConsentsView,
    ScreenInfo {

    private val featureFlags: FeatureFlags = get()
    private var binding: ProfileConsentSelectionFragmentBinding? = null

    override fun createPresenter(): ConsentLoadPresenter {
        val featureDataSource = get<FeatureDataSource>()
        return ConsentLoadPresenter(featureDataSource)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val appBar = appBarViewModel
        appBar.setTitle(R.string.Settings_marketing_consent_title, 0)
        appBar.showBackButton()

        requireNotNull(binding).apply {
            stateLayout.viewState = LceContainerLayout.ViewState.CONTENT
            settingsRv.apply {
                layoutManager = LinearLayoutManager(context)
                // The registry binds ConsentItem rows with DoubleTextItemBinder. Its click
                // listener passes the tapped ConsentItem to the presenter's consentClicked.
                adapter = ItemAdapter(
                    adapterRegistryOf(ConsentItem::class.java, DoubleTextItemBinder::class.java).apply {
                        setClickListener(ConsentItem::class.java) { _, it ->
                            (presenter as ConsentLoadPresenter).consentClicked(it)
                        }
                    }
                )
                // Every position gets a divider below it, the last row included.
                addItemDecoration(
                    FilteredDividerDecoration(
                        requireContext(),
                        R.drawable.divider_regular,
                        { _ -> true }
                    )
                )
            }
            // Retry runs the same loadConsent call that ends onViewCreated.
            genericError.setRetryOnClickListener { (presenter as ConsentLoadPresenter).loadConsent() }
        }

        // The info accordion starts collapsed under the G_Expand title. Its top text is read from
        // the raw resource aboutconsentstop and parsed as HTML with flags 0.
        requireNotNull(binding).profileAboutConsents.apply {
            title = getString(R.string.G_Expand)
            collapse = true

            // Consents are only loaded once both info texts could be read
            val topText = context.readRawResourceText(CustomerConsentR.raw.aboutconsentstop) ?: return
            setAccordionTopText(Html.fromHtml(topText, 0))

            // Each collapse change is passed to the presenter for tracking, with the value the
            // listener receives.
            onCollapseChangeListener = {
                (presenter as ConsentLoadPresenter).trackConsentsInfoClicked(it)
            }

            // The bottom text goes into a new TextView added to the accordion's content container.
            // The collapse listener above is already set, so it stays registered even when this
            // text cannot be read.
            val bottomText = context.readRawResourceText(CustomerConsentR.raw.aboutconsentsbottom) ?: return
            val textView = TextView(context)
            textView.text = Html.fromHtml(bottomText, 0)
            getContentContainer().addView(textView)

            // The layout params are read only after addView, because a TextView built in code has
            // none until a container assigns them. The cast relies on the container giving margin
            // params, and the start margin is then set to ncc_margin_large.
            textView.layoutParams = (textView.layoutParams as ViewGroup.MarginLayoutParams)
                .apply {
                    marginStart = resources.getDimensionPixelSize(NccResources.dimen.ncc_margin_large)
                }

            // LinkMovementMethod makes the HTML links tappable, and their color comes from the
            // theme attribute ncc_textItemLink.
            textView.movementMethod = LinkMovementMethod.getInstance()
            textView.setLinkTextColor(
                context.getColor(context.resolveThemeResourceId(NccResources.attr.ncc_textItemLink))
            )
        }

        (presenter as ConsentLoadPresenter).loadConsent()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val newBinding = ProfileConsentSelectionFragmentBinding.inflate(inflater, container, false)
        binding = newBinding

        newBinding.root.applyEdgeToEdge(featureFlags, SwitchPaddingInsetsApplier(0))

        return requireNotNull(binding).root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun setLoading(loading: Boolean) {
        binding?.stateLayout?.viewState = when {
            loading -> LceContainerLayout.ViewState.LOADING
            else -> LceContainerLayout.ViewState.CONTENT
        }
    }

    /**
     * The label is built by getLocalizedError from the default error string and the message, which
     * may be null. The dispatcher coroutine for genericError is launched before the layout
     * switches to ERROR.
     */
    override fun showError(errorMessage: String?) {
        binding?.apply {
            val message = getLocalizedError(R.string.error_default, requireContext(), errorMessage)
            genericError.setErrorLabel(message)
            s_2.e(viewLifecycleOwner).launch(block = AccessibilityEventDispatcher(genericError, null))
            stateLayout.viewState = LceContainerLayout.ViewState.ERROR
        }
    }

    /**
     * The adapter gets the whole new list and notifyDataSetChanged rebinds every row. If the view
     * is gone or the adapter is not an ItemAdapter, nothing happens.
     */
    override fun showConsents(customerConsents: List<ConsentItem>) {
        (binding?.settingsRv?.adapter as? ItemAdapter)?.setItems(customerConsents)
        (binding?.settingsRv?.adapter as? ItemAdapter)?.notifyDataSetChanged()
    }

    override fun showConsentDetails(consentInfo: ConsentItem) {
        // The chosen item goes into the detail fragment's arguments under the key that
        // ProfileConsentFragment reads in createPresenter.
        parentFragmentManager
            .replaceFragmentAndCommit(
                ProfileConsentFragment().apply {
                    arguments = bundleOf(CUSTOMER_CONSENT_INFO to consentInfo)
                }
            )
    }

    /**
     * This shows the empty state rather than the list. The error view loses its retry label, gets
     * the not-found animation and fallback image and the "no consents available" text, and the
     * layout goes to ERROR.
     */
    override fun hideLoading() {
        binding?.apply {
            genericError.apply {
                retryLabel = null
                setAnimationFallbackResource(NccResources.drawable.ncc_not_found)
                setAnimationSource(NccResources.raw.ncc_not_found)
                setErrorLabel(getString(R.string.CustomerConsents_NoConsentsAvailable))
                s_2.e(viewLifecycleOwner).launch(block = AccessibilityEventDispatcher(genericError, null))
            }

            stateLayout.viewState = LceContainerLayout.ViewState.ERROR
        }
    }

    /**
     * This is the ScreenInfo category for the list screen. The detail screen tracks "/consents/"
     * followed by an item's category, and this screen reports no text2 or URL.
     */
    override fun getCategory(): String = "/consents"

    override fun getText2(): CharSequence? = null
    override fun getUrl(): String? = null

    companion object {
        /**
         * This must match the key in ProfileConsentFragment's companion, or the detail screen
         * cannot find its item.
         */
        private const val CUSTOMER_CONSENT_INFO = "customerConsentInfo"
    }
}
