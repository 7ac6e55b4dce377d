package nb.features.messages.view

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import app.appbar.AppBarViewModel
import app.cydalia.internal.ClickDispatcher
import app.filters.FilterResultCallback
import app.filters.FragmentClickHandler
import app.filters.FragmentResultCallback
import app.ui.actions.ResultCallback
import app.welleza.summary.FragmentActionCallback
import com.cydalia.ncc.NccButton
import com.cydalia.ncc.NccSingleTextItem
import faq.model.common.uitoolkit.R
import java.time.LocalDate
import kotlinx.parcelize.Parcelize
import nb.common.format.DateFormatter
import org.koin.androidx.viewmodel.ext.android.activityViewModel

/**
 * The communication-history filter. Arguments: "EXTRA_FILTER_ALL_TYPES" / "EXTRA_FILTER_ALL_TYPES_ITEM_COUNT"
 * (the types on offer and their counts, index by index), "EXTRA_FILTER_SELECTED_TYPES", "EXTRA_FILTER_ALL_TOPICS",
 * "EXTRA_FILTER_SELECTED_TOPICS", "EXTRA_FILTER_SELECTED_DATE_AFTER" and "EXTRA_FILTER_SELECTED_DATE_BEFORE".
 * Each row opens the picker of its filter; the pickers answer through fragment results, and every change is
 * written back into the arguments so it survives recreation. Going back hands the whole selection to the list
 * under "request_key_filtering".
 */
class CommunicationFilterFragment : Fragment() {

    /** The kinds of communication the history can be filtered by; labelRes is the row text. */
    @Parcelize
    enum class Filter(@JvmField val labelRes: Int) : Parcelable {
        MESSAGES(R.string.MyMessages_Filter_Messages),
        CHATS(R.string.MyMessages_Filter_Chats),
        ONLINE_MEETINGS(R.string.MyMessages_Filter_OnlineMeetings),
        BRANCH_MEETINGS(R.string.MyMessages_Filter_BranchMeetings),
        PHONE_CALLS(R.string.MyMessages_Filter_PhoneCalls)
    }

    private val viewModel: AppBarViewModel by activityViewModel()

    var allCommunicationTypesFilter: ArrayList<Filter> = ArrayList()
    var allCommunicationTypesItemCount: ArrayList<Int> = ArrayList()
    var currentCommunicationTypesFilter: ArrayList<Filter> = ArrayList()
    var allCommunicationTopicsFilter: ArrayList<String> = ArrayList()
    var currentCommunicationTopicsFilter: ArrayList<String> = ArrayList()
    var selectedDateAfter: LocalDate? = null
    var selectedDateBefore: LocalDate? = null

    /** The date the before-date calendar opens on. */
    val startDate: LocalDate?
        get() = selectedDateBefore

    /** The earliest day the before-date calendar offers: the before date cannot precede the after date. */
    val minimumDate: LocalDate?
        get() = selectedDateAfter

    /** The date the after-date calendar opens on. */
    val selectedDate: LocalDate?
        get() = selectedDateAfter

    private var typeItem: NccSingleTextItem? = null
    private var topicItem: NccSingleTextItem? = null
    private var dateAfterItem: NccSingleTextItem? = null
    private var dateBeforeItem: NccSingleTextItem? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = requireArguments()
        @Suppress("DEPRECATION")
        allCommunicationTypesFilter = args.getParcelableArrayList<Filter>("EXTRA_FILTER_ALL_TYPES") ?: ArrayList()
        allCommunicationTypesItemCount = args.getIntegerArrayList("EXTRA_FILTER_ALL_TYPES_ITEM_COUNT") ?: ArrayList()
        @Suppress("DEPRECATION")
        currentCommunicationTypesFilter = args.getParcelableArrayList<Filter>("EXTRA_FILTER_SELECTED_TYPES") ?: ArrayList()
        allCommunicationTopicsFilter = args.getStringArrayList("EXTRA_FILTER_ALL_TOPICS") ?: ArrayList()
        currentCommunicationTopicsFilter = args.getStringArrayList("EXTRA_FILTER_SELECTED_TOPICS") ?: ArrayList()
        @Suppress("DEPRECATION")
        selectedDateAfter = args.getSerializable("EXTRA_FILTER_SELECTED_DATE_AFTER") as? LocalDate
        @Suppress("DEPRECATION")
        selectedDateBefore = args.getSerializable("EXTRA_FILTER_SELECTED_DATE_BEFORE") as? LocalDate

        // The pickers are shown in the same fragment manager as this screen and answer there.
        parentFragmentManager.setFragmentResultListener("request_key_filter_date_after", this) { key, result ->
            ResultCallback(1, this).invoke(key, result)
        }
        parentFragmentManager.setFragmentResultListener("request_key_filter_date_before", this) { key, result ->
            FilterResultCallback(0, this).invoke(key, result)
        }
        parentFragmentManager.setFragmentResultListener("request_key_filter_topic", this) { key, result ->
            FragmentResultCallback(0, this).invoke(key, result)
        }
        parentFragmentManager.setFragmentResultListener("request_key_filter_type", this) { _, result ->
            @Suppress("DEPRECATION")
            result.getParcelableArrayList<Filter>("EXTRA_FILTER_SELECTED_TYPES")?.let { setSelectedTypes(HashSet(it)) }
        }

        requireActivity().onBackPressedDispatcher.addCallback(this) {
            FragmentActionCallback(6, this@CommunicationFilterFragment).invoke(this)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.communication_history_filtering_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        typeItem = view.findViewById<NccSingleTextItem>(R.id.filtering_communication_type).apply {
            setOnClickListener(FragmentClickHandler(0, this@CommunicationFilterFragment))
        }
        topicItem = view.findViewById<NccSingleTextItem>(R.id.filtering_communication_topic).apply {
            setOnClickListener(ClickDispatcher(2, this@CommunicationFilterFragment))
        }
        dateAfterItem = view.findViewById<NccSingleTextItem>(R.id.filtering_communication_date_after).apply {
            setOnClickListener(app.directdebit4.ActionClickListener(1, this@CommunicationFilterFragment))
        }
        dateBeforeItem = view.findViewById<NccSingleTextItem>(R.id.filtering_communication_date_before).apply {
            setOnClickListener(app.notifications3.ActionClickListener(1, this@CommunicationFilterFragment))
        }
        view.findViewById<NccButton>(R.id.filter_clear).apply {
            setText(getString(R.string.G_Clear))
            setOnClickListener { clearFilters() }
        }

        viewModel.clearFlagState()
        viewModel.showBackButton()
        viewModel.setSubtitle(getString(R.string.MyMessages_ChooseFilter))

        refreshFilters()
    }

    override fun onDestroyView() {
        typeItem = null
        topicItem = null
        dateAfterItem = null
        dateBeforeItem = null
        super.onDestroyView()
    }

    /** Takes the types chosen on the type screen, kept in the order the types are offered. */
    fun setSelectedTypes(types: Set<Filter>) {
        currentCommunicationTypesFilter = ArrayList(allCommunicationTypesFilter.filter { it in types })
        // Types that are not on offer any more are kept too, after the offered ones.
        types.filterNot { it in currentCommunicationTypesFilter }.forEach { currentCommunicationTypesFilter.add(it) }
        requireArguments().putParcelableArrayList("EXTRA_FILTER_SELECTED_TYPES", ArrayList(currentCommunicationTypesFilter))
        updateFilterTypesText()
    }

    /** Drops every selection: no type, no topic and no date. */
    fun clearFilters() {
        currentCommunicationTypesFilter = ArrayList()
        currentCommunicationTopicsFilter = ArrayList()
        selectedDateAfter = null
        selectedDateBefore = null
        requireArguments().apply {
            putParcelableArrayList("EXTRA_FILTER_SELECTED_TYPES", ArrayList<Filter>())
            putStringArrayList("EXTRA_FILTER_SELECTED_TOPICS", ArrayList())
            putSerializable("EXTRA_FILTER_SELECTED_DATE_AFTER", null)
            putSerializable("EXTRA_FILTER_SELECTED_DATE_BEFORE", null)
        }
        refreshFilters()
    }

    /** Writes every row's text anew from the current selection. */
    fun refreshFilters() {
        updateFilterTypesText()
        updateFilterTopicsText()
        updateFilterDateText()
    }

    /** The chosen types' labels, comma-separated; the row's title while none is chosen. */
    fun updateFilterTypesText() {
        val item = typeItem ?: return
        item.setPrimaryText(
            if (currentCommunicationTypesFilter.isEmpty()) getString(R.string.MyMessages_FilterCommunicationTypes)
            else currentCommunicationTypesFilter.joinToString(", ") { getString(it.labelRes) }
        )
    }

    /** The chosen topics, comma-separated; the row's title while none is chosen. */
    fun updateFilterTopicsText() {
        val item = topicItem ?: return
        item.setPrimaryText(
            if (currentCommunicationTopicsFilter.isEmpty()) getString(R.string.MyMessages_FilterCommunicationTopics)
            else currentCommunicationTopicsFilter.joinToString(", ")
        )
    }

    /** Each date row shows its label, followed by the chosen date when there is one. */
    fun updateFilterDateText() {
        dateAfterItem?.setPrimaryText(dateText(R.string.MyMessages_FilterAfter, selectedDateAfter))
        dateBeforeItem?.setPrimaryText(dateText(R.string.MyMessages_FilterBefore, selectedDateBefore))
    }

    private fun dateText(labelRes: Int, date: LocalDate?): String {
        val label = getString(labelRes)
        return if (date == null) label else label + " " + DateFormatter.get().format(date)
    }
}
