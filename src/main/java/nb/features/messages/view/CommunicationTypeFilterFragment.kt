/*
 * Shows the communication-type filter inside CommunicationFilterFragment: every type is listed
 * with its count, and the currently selected types are marked, all read from the fragment's
 * arguments. The shared activity-scoped app bar model gets a back button and a subtitle while this
 * screen is shown. The only way out in the shown code is a back press. A callback registered in
 * onCreate then copies the arguments' selected list into a set, gives it to the parent filter
 * fragment and pops the back stack. Because that callback is registered, the hosting activity's
 * own back handling is skipped while this screen is started.
 */
package nb.features.messages.view

import messages.adapter.TypeFilterAdapter
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import app.appbar.AppBarViewModel
import app.binding3.CommunicationHistoryFilterBinding
import app.filters.CategoryFilterMenuProvider
import app.filters.ListItem
import tracking.sendEventWithDefaults
import faq.model.common.uitoolkit.R
import nb.features.messages.view.CommunicationFilterFragment.Filter
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import ui.controls.FilteredDividerDecoration

class CommunicationTypeFilterFragment : Fragment() {

    /**
     * Non-null only between onCreateView and onDestroyView. requireNotNull fails fast if it is
     * used outside that window.
     */
    var binding: CommunicationHistoryFilterBinding? = null
    lateinit var recyclerAdapter: TypeFilterAdapter
    /**
     * Scoped to the activity, so other screens of the same activity share it. The changes made
     * here stay in place after this fragment leaves.
     */
    val viewModel by  activityViewModel<AppBarViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Starts with empty lists so the adapter is valid before the arguments are read. The real
        // lists are set and redrawn further down.
        recyclerAdapter = TypeFilterAdapter().apply {
            types = ArrayList()
            counts = ArrayList()
            selectedTypes = ArrayList()
        }

        requireNotNull(binding).secondaryList.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(requireContext())
            adapter = this@CommunicationTypeFilterFragment.recyclerAdapter
            // Every row of this list is a filter (menu) item, so each one gets a divider.
            addItemDecoration(
                FilteredDividerDecoration(
                    requireContext(),
                    R.drawable.divider_regular
                ) { it < recyclerAdapter.itemCount }
            )
        }

        requireActivity().addMenuProvider(
            CategoryFilterMenuProvider(this),
            viewLifecycleOwner,
            Lifecycle.State.STARTED
        )

        viewModel.clearFlagState()
        viewModel.showBackButton()
        viewModel.setSubtitle(getString(R.string.MyMessages_FilterCommunicationTypes))

        val args = requireArguments()
        // API 33 added the class-typed overload. Older versions use the deprecated untyped call.
        // The !! throws when the list is missing, so both type lists must always be supplied.
        val allTypes = if (Build.VERSION.SDK_INT >= 33) {
            args.getParcelableArrayList("EXTRA_FILTER_ALL_TYPES", Filter::class.java)
        } else {
            @Suppress("DEPRECATION")
            args.getParcelableArrayList<Filter>("EXTRA_FILTER_ALL_TYPES")
        }!!
        val allTypeCounts = requireArguments().getIntegerArrayList("EXTRA_FILTER_ALL_TYPES_ITEM_COUNT")!!
        val selected = selectedTypes

        recyclerAdapter.apply {
            types = allTypes
            counts = allTypeCounts
            this.selectedTypes = selected
            notifyDataSetChanged()
        }
        // Reports the screen view under the filter-types path.
        sendEventWithDefaults("/communication-history/filter-communication-types")
    }

    /**
     * Re-read from the arguments on every access. The adapter and the back callback see whatever
     * list the arguments currently hold.
     */
    val selectedTypes: ArrayList<Filter>
        get() {
            val args = requireArguments()
            val list = if (Build.VERSION.SDK_INT >= 33) {
                args.getParcelableArrayList("EXTRA_FILTER_SELECTED_TYPES", Filter::class.java)
            } else {
                @Suppress("DEPRECATION")
                args.getParcelableArrayList<Filter>("EXTRA_FILTER_SELECTED_TYPES")
            }
            return list!!
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val dispatcher = requireActivity().onBackPressedDispatcher
        // Tied to this fragment's lifecycle, so the callback is active only while it is started.
        // The cast requires the parent fragment to be a CommunicationFilterFragment. The HashSet
        // drops any duplicate types before handing them over.
        dispatcher.addCallback(this) {
            val set = HashSet(
                selectedTypes
            )
            (parentFragment as CommunicationFilterFragment).setSelectedTypes(set)
            parentFragmentManager.popBackStack()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = CommunicationHistoryFilterBinding.inflate(inflater, container)
        return binding!!.root
    }

    override fun onDestroyView() {
        // The adapter and layout manager are detached before the binding is released and before
        // super runs.
        requireNotNull(binding).secondaryList.apply {
            adapter = null
            layoutManager = null
        }
        binding = null
        super.onDestroyView()
    }
}
