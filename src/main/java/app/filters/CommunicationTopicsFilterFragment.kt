/*
 * Fragment that lists every communication topic with a check state, so the user can pick which
 * topics to filter on. onCreateView creates the binding. onViewCreated builds the adapter, wires
 * the list, registers TopicsFilterMenuProvider and fills the adapter from the "all" and "selected"
 * topic lists in the arguments. The menu provider reaches the adapter through the public
 * recyclerAdapter. onDestroyView detaches the list and drops the binding.
 */
package app.filters

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import app.appbar.AppBarViewModel
import app.insights.uncategorized.DialogActionDispatcher
import app.binding3.CommunicationHistoryFilterBinding
import app.ui.util.sendEventWithDefaults
import messages.adapter.TopicFilterAdapter
import faq.model.common.uitoolkit.R
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import ui.controls.FilteredDividerDecoration

class CommunicationTopicsFilterFragment : Fragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; requireNotNull fails fast if it is
     * used outside that window.
     */
    private var binding: CommunicationHistoryFilterBinding? = null

    private val viewModel: AppBarViewModel by activityViewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Back presses go to DialogActionDispatcher with kind 4 instead of the default handling;
        // registering with this fragment as owner removes the callback when the fragment is
        // destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this) { DialogActionDispatcher(4, this@CommunicationTopicsFilterFragment)(this) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = CommunicationHistoryFilterBinding.inflate(inflater, container)
        return binding!!.root
    }

    override fun onDestroyView() {
        // The adapter field outlives the view, so the list drops its adapter and layout manager
        // before the binding is released.
        requireNotNull(binding).secondaryList.run {
            adapter = null
            layoutManager = null
        }
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Empty lists make the adapter valid before the arguments are read further down.
        recyclerAdapter = TopicFilterAdapter().apply {
            topics = arrayListOf()
            selectedTopics = arrayListOf()
        }

        requireNotNull(binding).secondaryList.run {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
            adapter = recyclerAdapter
            addItemDecoration(FilteredDividerDecoration(requireContext(), R.drawable.divider_regular) { true })
        }

        // Tied to viewLifecycleOwner, so the clear menu appears only while the view is at least
        // STARTED and is removed with the view.
        requireActivity().addMenuProvider(TopicsFilterMenuProvider(this), viewLifecycleOwner, Lifecycle.State.STARTED)

        viewModel.run {
            clearFlagState()
            showBackButton()
            setSubtitle(getString(R.string.MyMessages_FilterCommunicationTopics))
        }

        // Both keys must be present in the arguments; a missing list makes !! throw
        // NullPointerException.
        val allTopics = requireArguments().getStringArrayList("EXTRA_FILTER_ALL_TOPICS")!!
        val selectedTopics = requireArguments().getStringArrayList("EXTRA_FILTER_SELECTED_TOPICS")!!

        recyclerAdapter.run {
            this.topics = allTopics
            this.selectedTopics = selectedTopics
            notifyDataSetChanged()
        }


        sendEventWithDefaults("/communication-history/filter-communication-topics")
    }

    /**
     * Assigned in onViewCreated; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var recyclerAdapter: TopicFilterAdapter
}
