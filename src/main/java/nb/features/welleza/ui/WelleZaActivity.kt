/*
 * Runs the card dispute flow: it inflates the activity layout, checks that the fragment host and
 * step indicator exist, and hands the intent's "card_id" to the view model's saved state. It then
 * labels the step indicator from the view model's step ids and forwards every stage change to a
 * callback. Insets are wired on the root and on the indicator only after the content view is set.
 * The order in onCreate matters, because the view model is first touched once the card id and
 * binding are ready.
 */
package nb.features.welleza.ui

import android.os.Bundle
import android.widget.LinearLayout
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import bindingviews.ViewLookup
import com.cydalia.ncc.NccStepIndicator
import app.disputes.binding.StepIndicatorBinding
import app.welleza.summary.ActionFunction
import app.welleza.summary.DisputeActionCallback
import app.welleza.summary.InsetsPaddingListener
import app.welleza.summary.UiActionFunction
import app.welleza.ui.WelleZaViewModel
import app.ui.padding2.EdgeToEdge
import faq.model.common.uitoolkit.NbUiToolkitActivity
import nb.features.welleza.R
import app.ui.padding.InsetsPadder
import faq.model.common.uitoolkit.R as ToolkitR

class WelleZaActivity : NbUiToolkitActivity() {

    /**
     * Scoped to this activity's store and created on first access. The factory is whatever
     * ActionFunction(0, this) returns, cast to ViewModelProvider.Factory, so any other result
     * fails with a ClassCastException.
     */
    val welleZaViewModel: WelleZaViewModel by ViewModelLazy(
        viewModelClass = WelleZaViewModel::class,
        storeProducer = { viewModelStore },
        factoryProducer = { ActionFunction(0, this)() as ViewModelProvider.Factory },
        extrasProducer = { defaultViewModelCreationExtras }
    )

    val lazyHelper = lazy(UiActionFunction(0, this))

    lateinit var binding: StepIndicatorBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        val toggles = featureToggles
        // This runs before super.onCreate, so the bar styles are set before the base class does
        // its own setup.
        EdgeToEdge.applySystemBarStylesDefault(this, toggles)

        super.onCreate(savedInstanceState)
        val root = layoutInflater.inflate(R.layout.card_dispute_activity, null, false) as LinearLayout
        // The result is not kept. The lookup only makes creation fail fast, with the resource name
        // in the message, when the layout lacks the fragment container.
        ViewLookup.findChildViewById(root, R.id.nav_host_fragment) as FragmentContainerView?
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.nav_host_fragment)}")
        val stepIndicatorView = ViewLookup.findChildViewById(root, R.id.step_indicator) as NccStepIndicator?
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.step_indicator)}")

        binding = StepIndicatorBinding(root, stepIndicatorView)
        setContentView(root)
        // Forces any queued fragment transactions to finish now, before the title, view model
        // arguments and observer are set up.
        supportFragmentManager.executePendingTransactions()
        setTitle(ToolkitR.string.Cards_Household_Dispute)

        // Pass arguments to ViewModel
        val args = checkNotNull(this.intent.extras)
        // Both checks throw IllegalStateException, so the activity must be started with extras
        // holding a "card_id" string.
        val arg = checkNotNull(args.getString("card_id"))
        welleZaViewModel.savedState["card_id"] = arg

        // Set labels up
        binding.stepIndicator.setStepLabels(*welleZaViewModel.stepIds.toIntArray())

        // Observe viewModel
        val onStage = DisputeActionCallback(0, this)
        // The observer is tied to the activity lifecycle, so stages arrive only while it is
        // started and the observer is removed on destroy.
        welleZaViewModel.stageLiveData.observe(this, Observer { onStage(it) })

        // Setup edge-to-edge behavior
        EdgeToEdge.setupEdgeToEdge(binding.rootLayout, toggles, InsetsPadder(1))
        // The indicator gets its own inset listener, separate from the InsetsPadder used for the
        // root.
        EdgeToEdge.setupEdgeToEdge(binding.stepIndicator, toggles, InsetsPaddingListener(0))
    }

    companion object {
        const val INITIAL_INDEX = 0
    }
}
