/*
 * Shows a searchable list of meeting branches and returns the one the user picks. onCreateView
 * builds the list, search field, loading indicator and error buttons. onViewCreated passes any
 * branches and preselected branch from the arguments to the presenter. The presenter then drives
 * the screen through showBranches, setLoading and showSelection. returnSelectedBranch reports the
 * choice to the target fragment and pops this screen. onDestroyView drops the view references.
 */
package telrarix

import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.DividerItemDecoration
import meetings.contract.CardActionHandler
import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import app.analytics2.ScreenInfo
import di.get
import app.dispatch.ActionHandler
import app.fragment.BaseMvpFragment
import app.meeting.booking.ListItem
import app.meeting.booking.SelectableListAdapter
import app.meeting.booking2.BranchListPresenter
import app.mvp.Presenter
import app.prebooking.PreBookedMeetingBranch
import app.ui6.SearchTextWatcher
import toolbar.requireToolbar
import com.cydalia.ncc.NccActivityIndicator
import com.cydalia.ncc.NccInputField
import faq.model.common.uitoolkit.R as UiToolkitResources
import nb.features.contact.R
import nb.features.contact.view.TelraRixError

/**
 * Serves as the presenter's BranchSelectionView and supplies fixed screen info: a category path
 * with no text or URL.
 */
open class TelraRixBranchesFragment : BaseMvpFragment<BranchSelectionView, BranchListPresenter>(), BranchSelectionView, ScreenInfo {

    /**
     * These view fields are set in onCreateView and cleared in onDestroyView. Their !! accesses
     * assume a view currently exists.
     */
    var recyclerView: RecyclerView? = null
    var errorContainer: TelraRixError? = null
    var layoutManager: LinearLayoutManager? = null
    /**
     * The adapter is never cleared, so it outlives the view. Calling showBranches or showSelection
     * before onCreateView throws UninitializedPropertyAccessException.
     */
    lateinit var adapter: SelectableListAdapter
    var progressBar: NccActivityIndicator? = null

    final override fun createPresenter(): BranchListPresenter {
        return BranchListPresenter(get(CardActionHandler::class.java))
    }

    final override fun getText2(): CharSequence? = null

    final override fun getUrl(): String? = null

    final override fun getCategory(): String = "/assistant/book-meetings/select-branch"

    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.meeting_booking_branches_fragment, container, false)
        layoutManager = LinearLayoutManager(requireContext())
        // The layout manager is also kept in a field because showSelection scrolls through it.
        layoutManager!!.orientation = RecyclerView.VERTICAL
        recyclerView = root.findViewById<RecyclerView>(R.id.branches_recycler_view)
        val divider = DividerItemDecoration(this@TelraRixBranchesFragment.requireContext(), DividerItemDecoration.VERTICAL)
        val drawable = context!!.getDrawable(UiToolkitResources.drawable.divider_regular)
        // Stops view creation if the divider drawable cannot be loaded.
        if (drawable == null) {
            throw IllegalArgumentException("Drawable cannot be null.")
        }
        divider.setDrawable(drawable)
        recyclerView!!.addItemDecoration(divider)
        recyclerView!!.setHasFixedSize(true)
        recyclerView!!.setLayoutManager(layoutManager)
        // The adapter starts with an empty list until the presenter calls showBranches. The
        // fragment itself is passed as the adapter's third argument.
        adapter = SelectableListAdapter(
            context,
            ArrayList<ListItem<*>>(),
            this@TelraRixBranchesFragment
        )
        recyclerView!!.setAdapter(adapter)
        progressBar = root.findViewById<NccActivityIndicator>(R.id.progress_bar)
        // The indicator starts hidden, and setLoading later toggles it.
        progressBar!!.setVisibility(
            if ((false as Boolean)) View.VISIBLE else View.GONE
        )
        val searchField = root.findViewById<NccInputField>(R.id.branches_search) as NccInputField?
        searchField!!.setFilters(arrayOf(InputFilter.LengthFilter(50)))
        searchField.setOnEditorActionListener(SearchBranchEditorListener(searchField))
        // Each text change is handled by an ActionHandler of kind 3 that wraps the presenter.
        searchField.addTextWatcher(
            SearchTextWatcher(ActionHandler(3, this.presenter as BranchListPresenter))
        )
        errorContainer = root.findViewById<TelraRixError>(R.id.error_container)
        errorContainer!!.topButton
            .setOnClickListener(TaggedClickListener(0, this))
        errorContainer!!.bottomButton
            .setOnClickListener(MultiActionClickListener(0, this))
        return root
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireToolbar().show()
        requireToolbar().setTitle(
            this.getString(UiToolkitResources.string.BookMeetingBranch_Title)
        )
        // Both values stay null when there are no arguments or a key is missing, and the presenter
        // receives those nulls.
        var branches: ArrayList<PreBookedMeetingBranch>? = null
        var selectedBranch: PreBookedMeetingBranch? = null
        val args = this.arguments
        if (args != null) {
            if (args.containsKey("selected-branch")) {
                selectedBranch = args.getParcelable("selected-branch") as PreBookedMeetingBranch?
            }
            if (args.containsKey("meeting-branches"))
                branches = args.getParcelableArrayList("meeting-branches")
        }
        (this.presenter as BranchListPresenter)
            .loadBranches(branches, selectedBranch)
    }

    final override fun showBranches(selectableList: ArrayList<Any?>) {
        @Suppress("UNCHECKED_CAST")
        adapter.items = selectableList as ArrayList<ListItem<*>>
        // A full refresh, since the whole list was swapped.
        adapter.notifyDataSetChanged()
        adapter.notifyDataSetChanged()
    }

    final override fun onDestroyView() {
        super.onDestroyView()
        errorContainer = null
        progressBar = null
        // Detaches the adapter and layout manager before the recycler view reference is dropped.
        recyclerView!!.setAdapter(null)
        recyclerView!!.setLayoutManager(null)
        recyclerView = null
    }

    final override fun setLoading(loading: Boolean) {
        // Calling this before onCreateView or after onDestroyView throws, because progressBar is
        // null then.
        progressBar!!.setIndicatorVisible(loading)
    }

    final override fun showSelection(listItem: ListItem<*>) {
        // indexOf compares with equals and returns -1 when the item is absent. In that case
        // nothing scrolls.
        val position = adapter.items.indexOf(listItem)
        if (position > -1) {
            layoutManager!!.scrollToPosition(position)
        }
    }

    fun returnSelectedBranch(branch: PreBookedMeetingBranch?) {
        // The result is sent only if a target fragment is set. -1 is Activity.RESULT_OK.
        if (targetFragment != null) {
            val resultData = Intent().apply {
                putExtra("selected-branch", branch)
            }
            targetFragment!!.onActivityResult(this.targetRequestCode, -1, resultData)
            // When a target fragment exists, branch must not be null, because its name is logged
            // after the result is sent.
            Analytics.trackInteraction("Branch", InteractionEvent.ComponentType.SELECTOR, branch!!.name)
        }
        // Pops the back stack whether or not a target fragment received the result.
        parentFragmentManager.popBackStack()
    }
}
