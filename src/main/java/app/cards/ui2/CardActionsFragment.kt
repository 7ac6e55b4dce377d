/*
 * Shows a card's action rows (details, security, settings) inside a product widget card, with
 * CardSettingsPresenter driving what is shown. onCreateView reads the product id argument, builds
 * the view binding by hand and wraps its root in a ProductWidgetCardBinding. onViewCreated and
 * onResume ask the presenter to load wearables, and the presenter answers through
 * showProductStatus, showPendingCount and hideLoading. The binding exists only from onCreateView
 * to onDestroyView. The security row opens an activity through activityLauncher, and an OK result
 * from it triggers another wearables load.
 */
package app.cards.ui2

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.viewbinding.ViewBindings.findChildViewById
import app.binding2.CardActionsWidgetBinding
import app.bindings2.ProductWidgetCardBinding
import app.common.features.FeatureFlags
import app.crypto.ServiceLocator
import app.mvp.core.BaseFragment
import app.payments.accounts.CardLifecycleState
import app.remoteconfig.ItemStore
import app.ui6.setOnClickCallback
import app.ui6.FragmentType
import app.ui.callbacks.ActionCallback
import app.welleza.summary.ActionFunction
import app.wearables.WearablesService
import card.settings.CardSettingsPresenter
import com.cydalia.ncc.NccDoubleTextItem
import com.cydalia.ncc.NccError
import nb.features.cards.R
import org.koin.android.ext.android.get
import com.cydalia.ncc.R as NccResources
import faq.model.common.uitoolkit.R as UiToolkitResources

class CardActionsFragment : BaseFragment<CardActionsView, CardSettingsPresenter>(), CardActionsView {

    /**
     * Set in onCreateView from the arguments; because it is lateinit, reading it before then
     * throws UninitializedPropertyAccessException.
     */
    lateinit var productId: String
    /**
     * Non-null only between onCreateView and onDestroyView; reach it through getBinding.
     */
    private var binding: CardActionsWidgetBinding? = null
    /**
     * Registered in a field initializer, so it runs at construction, before the fragment is
     * created, as registerForActivityResult requires. Only RESULT_OK is handled; any other result
     * code, such as a cancel, does nothing.
     */
    val activityLauncher = registerForActivityResult(StartActivityForResult()) { result ->
        when (result.resultCode) {
            Activity.RESULT_OK -> {
                (presenter as CardSettingsPresenter).loadWearables(productId, true)
            }
        }
    }

    /**
     * The presenter's four dependencies are resolved from Koin each time this is called.
     */
    override fun createPresenter(): CardSettingsPresenter {
        return CardSettingsPresenter(
            get<FeatureFlags>(),
            get<ServiceLocator>(),
            get<WearablesService>(),
            get<ItemStore>()
        )
    }

    /**
     * Throws if called before onCreateView assigns the binding or after onDestroyView clears it.
     */
    private fun getBinding(): CardActionsWidgetBinding =
        binding ?: throw IllegalStateException()

    override fun hideLoading() {
        // Hides the whole fragment view, which is the widget card wrapper, not just the loading
        // view.
        view?.visibility = View.GONE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (presenter as CardSettingsPresenter).loadWearables(productId, true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // A missing argument, or a null value under this key, throws before anything is inflated.
        // The key differs from the "card_id" extra sent to the security activity.
        arguments?.getString("product id")?.let { productId ->
            this.productId = productId
        } ?: throw IllegalArgumentException("Missing product id")

        // Inflated with no parent and attachToRoot false; the result becomes the binding root and
        // is then added to the widget card.
        return LayoutInflater.from(context)
            .inflate(R.layout.card_actions_widget, null, false).run {
                // Views are looked up in layout order, so the first missing one is reported
                val content = findChildViewById<LinearLayout>(this, R.id.content) ?: throw NullPointerException(
                    "Missing required view with ID: ${resources.getResourceName(R.id.content)}"
                )
                val details = findChildViewById<NccDoubleTextItem>(this, R.id.details) ?: throw NullPointerException(
                    "Missing required view with ID: ${resources.getResourceName(R.id.details)}"
                )
                // Only checked for presence; this view is not stored in the binding.
                findChildViewById<NccError>(this, R.id.error) ?: throw NullPointerException(
                    "Missing required view with ID: ${resources.getResourceName(R.id.error)}"
                )
                val loadingView = findChildViewById<RelativeLayout>(this, R.id.loading_view) ?: throw NullPointerException(
                    "Missing required view with ID: ${resources.getResourceName(R.id.loading_view)}"
                )
                val security = findChildViewById<NccDoubleTextItem>(this, R.id.security) ?: throw NullPointerException(
                    "Missing required view with ID: ${resources.getResourceName(R.id.security)}"
                )
                val settings = findChildViewById<NccDoubleTextItem>(this, R.id.settings) ?: throw NullPointerException(
                    "Missing required view with ID: ${resources.getResourceName(R.id.settings)}"
                )
                val waitLineOne = findChildViewById<View>(this, R.id.wait_line_one) ?: throw NullPointerException(
                    "Missing required view with ID: ${resources.getResourceName(R.id.wait_line_one)}"
                )
                // The cast needs the layout's root to be a FrameLayout, or it throws
                // ClassCastException. The arguments are positional, so their order must match the
                // binding constructor.
                binding = CardActionsWidgetBinding(
                    this as FrameLayout,
                    content,
                    details,
                    loadingView,
                    security,
                    settings,
                    waitLineOne,
                )
                // The returned wrapper root becomes the fragment's view, with the actions layout
                // added as a child of widgetCard.
                ProductWidgetCardBinding.inflate(LayoutInflater.from(this.context)).apply {
                    widgetCard.addView(getBinding().root)
                }.let {
                    it.root
                }
            }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared after super so that any later presenter callback fails in getBinding instead of
        // touching views that are gone.
        binding = null
    }

    /**
     * Shows the three rows, wires their clicks, sets the settings subtitle, then swaps the loading
     * view for the content. productStatus is used only by the security click.
     */
    override fun showProductStatus(productStatus: CardLifecycleState?, settingsDescriptionRes: Int) {
        getBinding().security.visibility = View.VISIBLE

        getBinding().details.visibility = View.VISIBLE
        getBinding().settings.visibility = View.VISIBLE

        getBinding().details.setOnClickCallback(ActionCallback(9, this))
        getBinding().settings.setOnClickCallback(ActionFunction(6, this))
        // The lambda captures productStatus from this call, so a later call replaces it with a new
        // value.
        getBinding().security.setOnClickCallback {
            launchSecurityActionsActivity(productStatus)
        }

        // showPendingCount also writes this text, so whichever of the two runs last decides what
        // is shown.
        getBinding().settings.setSecondaryText(getString(settingsDescriptionRes))
        getBinding().content.visibility = View.VISIBLE
        getBinding().loadingView.visibility = View.GONE
    }

    /** Opens the card's security actions (CardBlockActivity reads "card_id"); its RESULT_OK reloads wearables. */
    private fun launchSecurityActionsActivity(productStatus: CardLifecycleState?) {
        // The card is identified to the security activity only through the "card_id" extra.
        val intent = Intent(context, FragmentType.CARD_BLOCK_ACTIVITY.activityClass()).putExtra("card_id", productId)
        // Launching through activityLauncher makes the result arrive in its callback.
        activityLauncher.launch(intent)
    }

    override fun onResume() {
        // Every resume reloads with false, including the first one right after onViewCreated.
        super.onResume()
        (presenter as CardSettingsPresenter).loadWearables(productId, false)
    }

    /**
     * A count above zero shows an alert dot before the pluralised pending text; zero or a negative
     * count restores the default settings description.
     */
    override fun showPendingCount(pendingCount: Int) {
        getBinding().settings.setSecondaryText(
            if (pendingCount > 0) {
                SpannableStringBuilder().apply {
                    // Two spaces: the first is covered by the image span and the second separates
                    // the dot from the text.
                    append("  ")
                    // The plural form is chosen by pendingCount and the count is passed as its
                    // decimal string; for example, 3 selects the matching plural form with "3"
                    // filled in.
                    append(
                        requireContext().resources.getQuantityString(
                            UiToolkitResources.plurals.Cards_Household_Wearables_Pending,
                            pendingCount,
                            pendingCount.toString()
                        )
                    )
                    // The alert dot replaces the leading space
                    setSpan(
                        ImageSpan(requireContext(), NccResources.drawable.ncc_alert_dot, ImageSpan.ALIGN_BASELINE),
                        0, 1, 0
                    )
                }.let { SpannedString(it)  }
            } else {
                getString(UiToolkitResources.string.Cards_Household_CardSettings_Description)
            }
        )
    }

}
