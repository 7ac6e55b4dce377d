/*
 * Shows a read-only summary of the contact details gathered in the dispute flow, with a button
 * that submits the dispute. createBinding inflates the layout and checks every required child,
 * observeViewModel routes three event streams into the title, the item list and the help text, and
 * bindListeners wires the submit button and fills the help text. onViewCreated reports this screen
 * to the view model and creates the snackbar helper. That helper is lateinit and is only set
 * there, so an edit event that carries a snackbar model needs onViewCreated to have run first.
 */
package nb.features.welleza.ui.contactinformation

import app.accessibility2.AccessibilityTextUtils
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.disputes.binding.ContactSummaryBinding
import app.ui6.ViewClickBinder
import com.cydalia.ncc.NccButton
import com.cydalia.ncc.NccDoubleTextItem
import com.cydalia.ncc.SnackbarBuilder
import app.ui.padding2.EdgeToEdge
import faq.model.common.uitoolkit.R as UiToolkitR
import nb.features.welleza.R
import app.ui.callbacks3.SystemBarsPaddingListener
import app.welleza.summary.BaseFragment
import app.bridge.WelleZaFactory
import app.welleza.ui.ContactInfoViewModel
import app.welleza.ui.ContactInfoViewModel.EditEvent
import app.welleza.ui.ContactInfoViewModel.ListEvent
import app.welleza.ui.ContactInfoViewModel.TitleEvent
import androidx.viewbinding.ViewBindings

class ContactInformationSummaryFragment : BaseFragment() {
    /**
     * Reading this before onViewCreated assigns it throws UninitializedPropertyAccessException.
     */
    lateinit var contentHelper: SnackbarBuilder
    override val screenName = "/card-dispute/contact-information-summary"
    val viewModel: ContactInfoViewModel by activityViewModels(factoryProducer = WelleZaFactory(this))

    /**
     * A fixed LiveData that always holds CLOSE; getState hands this same object to the base class.
     */
    private val closeEvent: LiveData<BaseFragment.UiState> = MutableLiveData(BaseFragment.UiState.CLOSE)

    override fun getState() = closeEvent

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): androidx.viewbinding.ViewBinding {
        val view = inflater.inflate(R.layout.contact_information_summary_fragment, container, false)
        // Assumes the layout root is a ScrollView; it is passed twice to ContactSummaryBinding,
        // and the second copy is what onCreateView reads as scrollView.
        val scrollView = view as ScrollView
        // Holds the id of the view being looked up, reported if it is missing.
        var missingId = R.id.contact_information_summary_constraint_layout
        // Each lookup first stores its id in missingId, so when any lookup returns null, missingId
        // names the first view that is missing and the nested checks fall through to the throw.
        if (ViewBindings.findChildViewById<ConstraintLayout>(view, missingId) != null) {
            missingId = R.id.contact_summary_container
            val summaryContainer = ViewBindings.findChildViewById<View>(view, missingId)
            if (summaryContainer != null) {
                missingId = R.id.contact_summary_container_title
                if (ViewBindings.findChildViewById<TextView>(view, missingId) != null) {
                    missingId = R.id.contact_summary_title
                    val summaryTitle = ViewBindings.findChildViewById<TextView>(view, missingId)
                    if (summaryTitle != null) {
                        missingId = R.id.edit_contact_information_help
                        val helpText = ViewBindings.findChildViewById<TextView>(view, missingId)
                        if (helpText != null) {
                            missingId = R.id.everything_correct_button
                            val correctButton = ViewBindings.findChildViewById<NccButton>(view, missingId)
                            if (correctButton != null) {
                                missingId = R.id.summary_contact_information_list
                                val itemList = ViewBindings.findChildViewById<LinearLayout>(view, missingId)
                                if (itemList != null) {
                                    missingId = R.id.summary_list_bottom
                                    val listBottom = ViewBindings.findChildViewById<View>(view, missingId)
                                    if (listBottom != null) {
                                        val binding = ContactSummaryBinding(
                                            scrollView,
                                            scrollView,
                                            summaryContainer,
                                            summaryTitle,
                                            helpText,
                                            correctButton,
                                            itemList,
                                            listBottom
                                        )
                                        // Marks the title as an accessibility heading once, when
                                        // the binding is built.
                                        AccessibilityTextUtils.markAsHeading(summaryTitle)
                                        return binding
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Turns the numeric id into its resource name for the message; getResourceName throws
        // Resources.NotFoundException if the id has no name.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun observeViewModel() {
        // Tied to viewLifecycleOwner, so each observer stops when the view is destroyed and is
        // added again for each new view.
        viewModel.titleEvents.observe(viewLifecycleOwner) { handleTitleEvent(it) }
        viewModel.listEvents.observe(viewLifecycleOwner) { handleListEvent(it) }
        viewModel.editEvents.observe(viewLifecycleOwner) { handleEditEvent(it) }
    }

    private fun handleTitleEvent(event: TitleEvent) {
        when (event) {
            is TitleEvent.SetupView -> (binding as ContactSummaryBinding).contactSummaryTitle.text = event.text
        }
    }

    private fun handleListEvent(event: ListEvent) {
        when (event) {
            is ListEvent.SetupList -> {
                // Rows follow sortIndex, not the order the event delivers them in. Nothing here
                // removes earlier rows, so each SetupList appends to what the container already
                // shows.
                event.listItems
                    .sortedBy { item -> item.sortIndex }
                    .forEach { item ->
                        addSummaryItem(
                            (binding as ContactSummaryBinding).summaryContactInformationList,
                            item.fieldName,
                            item.value
                        )
                    }
            }
        }
    }

    /**
     * Adds one row with the label from titleResId as secondary text and the value as primary text,
     * and primary-on-top turned off; a null subtitle is passed on as is.
     */
    fun addSummaryItem(container: LinearLayout, @StringRes titleResId: Int, subtitle: String?) {
        val context = requireContext()
        val title = requireContext().getString(titleResId)
        val item = NccDoubleTextItem(context, 1735212860)
        item.setPrimaryText(subtitle)
        item.setSecondaryText(title)
        item.setPrimaryOnTop(false)
        item.setAirySpacing(false)
        container.addView(item)
    }

    private fun handleEditEvent(event: EditEvent) {
        when (event) {
            is EditEvent.SetupView -> {
                (binding as ContactSummaryBinding).editContactInformationHelp.text = event.text
                // When snackbarModel is null, only the help text changes.
                val snackbarModel = event.snackbarModel
                if (snackbarModel != null) {
                    // Shown at once with the message; the builder has no per-type look beyond its style.
                    contentHelper.message = snackbarModel.message
                    contentHelper.show()
                }
            }
            is EditEvent.Close -> activity?.finish()
        }
    }

    /**
     * Tapping "everything correct" only calls submitDispute; any result comes back through the
     * observed events.
     */
    override fun bindListeners() {
        ViewClickBinder.bind((binding as ContactSummaryBinding).everythingCorrectButton) {
            viewModel.submitDispute()
        }

        // Fills the help text with the format string and the service phone number.
        // EditEvent.SetupView also sets this text, so whichever runs last wins.
        val formatString = resources.getString(UiToolkitR.string.Cards_Household_Dispute_EditDetailsInfo)
        val phoneNumber = resources.getString(UiToolkitR.string.G_CustomerServicePhoneNumber)
        (binding as ContactSummaryBinding).editContactInformationHelp.text = String.format(formatString, phoneNumber)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The base onCreateView must run first because it creates the binding that is read below.
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // Pads the scroll view for system-bar insets through insetsHost.
        EdgeToEdge.setupEdgeToEdge(
            (binding as ContactSummaryBinding).scrollView,
            insetsHost,
            SystemBarsPaddingListener()
        )

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each new view tells the shared view model that this summary is the current destination.
        viewModel.navigateTo(R.id.contactInformationSummaryFragment)
        // The helper is tied to this view, so a new one is made and attached for each view and
        // replaces the one held before.
        val helper = SnackbarBuilder(view, 0)
        helper.attach()
        contentHelper = helper
    }
}
