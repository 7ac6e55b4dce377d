/*
 * Runs the confirmation step of the dispute flow. It inflates the layout and checks it into a
 * SubmitStepBinding, then fills the info container with three terms items and ties the agree
 * button to savePatch on the shared DisputeFlowViewModel. It reacts to four LiveData streams from
 * that model: error and cancel texts go to two snackbars, a finished submit state is passed back
 * to the model, and sign events start an activity.
 */
package nb.features.welleza.ui.submit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelLazy
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.accessibility2.AccessibilityTextUtils
import app.welleza.summary.PresenterFragment
import app.welleza.ui.DisputeBaseViewModel
import app.welleza.ui.DisputeFlowViewModel
import app.disputes.binding.SubmitStepBinding
import app.ui.EdgeInsetsPadder
import app.ui.padding2.EdgeToEdge
import app.ui.util.NavigationViews
import app.ui6.ViewClickBinder
import com.cydalia.ncc.NccButton
import com.cydalia.ncc.SnackbarBuilder
import androidx.activity.result.contract.ActivityResultContracts
import faq.model.common.uitoolkit.R
import nb.features.welleza.R as Resources

class SubmitStepFragment : PresenterFragment() {
    /**
     * Scoped to the activity's ViewModelStore, so fragments that look it up this way in the same
     * activity share one instance and its state across steps.
     */
    val viewModel: DisputeFlowViewModel by ViewModelLazy(
        DisputeFlowViewModel::class,
        { requireActivity().viewModelStore },
        { requireActivity().defaultViewModelProviderFactory },
        { requireActivity().defaultViewModelCreationExtras }
    )
    private val destination = "/card-dispute/submit-dispute"
    /**
     * Null until onViewCreated or the errorSnek getter builds it; the observers below skip events
     * while a builder is null.
     */
    private var primaryOverlay: SnackbarBuilder? = null
    private var secondaryOverlay: SnackbarBuilder? = null

    /** The error snackbar: the primary overlay. */
    val errorSnek: SnackbarBuilder
        get() = primaryOverlay
            ?: SnackbarBuilder(NavigationViews.getNavigationContentFrame(requireActivity()), 0).also { primaryOverlay = it }

    /** The information snackbar (e.g. a cancelled signing's message): the secondary overlay. */
    val informationSnek: SnackbarBuilder
        get() = secondaryOverlay
            ?: SnackbarBuilder(NavigationViews.getNavigationContentFrame(requireActivity()), 0).also { secondaryOverlay = it }
    override val screenName: String get() = destination

    override fun getPresenter(): DisputeBaseViewModel = viewModel

    /**
     * Starts at CLOSE and is not changed here; getState hands this same object to the base class.
     */
    private val navigationEvent: MutableLiveData<UiState> =
        MutableLiveData(UiState.CLOSE)

    override fun getState() = navigationEvent

    /**
     * Registered in a field initializer, which runs during construction, before the fragment is
     * created, as the Activity Result API requires.
     */
    val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
    }

    /**
     * Looks up seven children in a fixed order and stops at the first that is missing. The agree
     * button, constraint layout, info container and secondary title are only checked for presence;
     * the root, submit container, list bottom and title are passed to the binding.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        val root = inflater.inflate(Resources.layout.card_dispute_submit_step_fragment, container, false)
        // Each lookup records its id so the error below can name the first missing view
        var id = Resources.id.agree_button
        if (ViewBindings.findChildViewById<NccButton>(root, id) != null) {
            id = Resources.id.card_dispute_submit_constraint_layout
            if (ViewBindings.findChildViewById<ConstraintLayout>(root, id) != null) {
                // The root is cast without a check, so a layout whose root is not a ScrollView
                // throws ClassCastException here instead of the missing-view error.
                val scrollView = root as ScrollView
                id = Resources.id.submit_container
                val submitContainer = ViewBindings.findChildViewById<View>(root, id)
                if (submitContainer != null) {
                    id = Resources.id.submit_info_text_container
                    if (ViewBindings.findChildViewById<LinearLayout>(root, id) != null) {
                        id = Resources.id.submit_list_bottom
                        val submitListBottom = ViewBindings.findChildViewById<View>(root, id)
                        if (submitListBottom != null) {
                            id = Resources.id.submit_secondary_title
                            if (ViewBindings.findChildViewById<TextView>(root, id) != null) {
                                id = Resources.id.submit_title
                                val submitTitle = ViewBindings.findChildViewById<TextView>(root, id)
                                if (submitTitle != null) {
                                    return SubmitStepBinding(
                                        scrollView,
                                        scrollView,
                                        submitContainer,
                                        submitListBottom,
                                        submitTitle
                                    ).apply {
                                        // Marks the title as a heading for accessibility services.
                                        AccessibilityTextUtils.markAsHeading(submitTitle)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null, so id holds that lookup's id. For example, a
        // missing submit_title puts its full resource name in the message.
        val resourceName = root.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun bindListeners() {
        // Finds the button on the fragment's current view; when there is no view, no click is
        // bound.
        view?.findViewById<NccButton>(Resources.id.agree_button)?.let { button ->
            ViewClickBinder.bindClick(button) {
                // The result of the save comes back through submitState, which observeViewModel
                // watches.
                viewModel.savePatch()
            }
        }
    }

    override fun observeViewModel() {
        // Null events are ignored, and if the builder has not been created yet the event is
        // dropped rather than queued. An error text shows in the primary (error) overlay.
        viewModel.errorMessage.observe(viewLifecycleOwner) { onPrimaryOverlay ->
            onPrimaryOverlay?.let {
                primaryOverlay?.run {
                    message = it
                    show()
                }
            }
        }
        // The message of a cancelled signing shows in the secondary (information) overlay.
        viewModel.cancelMessage.observe(viewLifecycleOwner) { onSecondaryOverlay ->
            onSecondaryOverlay?.let {
                secondaryOverlay?.run {
                    setMessage(it)
                    show()
                }
            }
        }
        // A finished completion ends the step: a submitted dispute moves the flow on, and either
        // way the progress stops. Other states (null) do nothing.
        viewModel.submitState.observe(viewLifecycleOwner) { onSubmitted ->
            when (onSubmitted) {
                DisputeFlowViewModel.SubmitState.SUCCESS -> viewModel.updateSubmitState(true, false)
                DisputeFlowViewModel.SubmitState.FAILED -> viewModel.updateSubmitState(false, false)
                else -> {}
            }
        }
        viewModel.signEvents.observe(viewLifecycleOwner) { onSign ->
            onSign?.let {
                // The launcher uses the StartActivityForResult contract, so each non-null sign
                // event is an Intent that starts an activity.
                resultLauncher.launch(it)
            }
        }
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: android.os.Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.run {
            val submitFragment = Resources.id.submitFragment
            // Sends a request only when the shared model is not already on this screen, so it does
            // not ask again for the screen it already shows.
            if (currentScreen.value != submitFragment) {
                screenRequests.send(submitFragment)
            }
        }
        // Replaces any builder the getters made earlier. Both builders attach to the activity's
        // navigation content frame, and only the primary one gets the error style.
        primaryOverlay = SnackbarBuilder(NavigationViews.getNavigationContentFrame(requireActivity()), 0).apply {
            setErrorStyle()
        }
        secondaryOverlay = SnackbarBuilder(NavigationViews.getNavigationContentFrame(requireActivity()), 0)

        val submitTextContainer = this.view?.findViewById<LinearLayout>(Resources.id.submit_info_text_container)
        // The container is cleared before the items are added, so creating the view again does not
        // stack a second set of the three items.
        submitTextContainer?.let { linearLayout ->
            linearLayout.removeAllViews()

            val infoTextList = listOf(
                R.string.Cards_Household_Dispute_TC_Information_Is_Correct,
                R.string.Cards_Household_Dispute_TC_Approve_Reverse_Previous_Decision,
                R.string.Cards_Household_Dispute_TC_Approve_Sending_To_Police
            )

            infoTextList.forEach { textResId ->
                val infoTextView = createInfoItemView(linearLayout, textResId)
                // Items are added in list order, so they appear top to bottom in that order.
                linearLayout.addView(infoTextView)
            }
        }
    }

    /**
     * Inflates with attachToRoot false, so the parent only supplies layout params and the caller
     * decides when to add the item.
     */
    fun createInfoItemView(parent: LinearLayout, textResId: Int): View {
        val infoTextView = layoutInflater
            .inflate(Resources.layout.submit_info_text_item, parent, false)

        // If the item layout has no submit_info_text, this call throws.
        infoTextView.findViewById<TextView>(Resources.id.submit_info_text).setText(textResId)

        return infoTextView
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return super.onCreateView(inflater, container, savedInstanceState)?.apply {
            // binding is cast without a check to the type that createBinding returns.
            val scrollView = (binding as SubmitStepBinding).scrollView
            // Delegates the inset handling to a new EdgeInsetsPadder on each call and casts its
            // result to Boolean.
            EdgeToEdge.setupEdgeToEdge(scrollView, insetsHost) { v, insets, padding -> EdgeInsetsPadder(1)(v, insets, padding) as Boolean }
        }
    }
}
