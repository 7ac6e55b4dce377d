/*
 * Lists prebooked meeting topics and hands the one the user picks back to the previous screen as a
 * fragment result. The topic list and any earlier choice come from the arguments and go to
 * `MeetingListPresenter`. The `MeetingTopicView` callbacks then fill the list, toggle the progress
 * bar or show the error panel. `onTopicSelected` posts the result, tracks the choice and pops this
 * screen. The binding and adapter exist only between `onCreateView` and `onDestroyView`.
 */
package telrarix

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics2.FlowTracker
import app.analytics2.FlowTrackingInteraction
import app.analytics2.InteractionEvent
import app.analytics2.ScreenInfo
import meetings.contract.CardActionHandler
import app.fragment.BaseMvpFragment
import app.meeting.booking.TitledListAdapter
import app.meeting.booking2.MeetingListPresenter
import app.prebooking.PreBookedMeetingTopic
import app.ui.util.getLocalizedError
import databinding.MeetingTopicBinding
import faq.model.common.uitoolkit.R
import org.koin.android.ext.android.get

class MeetingTopicFragment : BaseMvpFragment<MeetingTopicView, MeetingListPresenter>(), MeetingTopicView,
    ScreenInfo {

    private var binding: MeetingTopicBinding? = null
    private var adapter: TitledListAdapter? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        appBarViewModel.showBackButton()
        appBarViewModel.setSubtitle(getString(R.string.BookMeetingTopic_Title))
        // Both values are nullable: without arguments, or without these keys, the presenter gets
        // null for either one.
        val selected: PreBookedMeetingTopic? = arguments?.let { BundleCompat.getParcelable(it, "selected-topic", PreBookedMeetingTopic::class.java) }
        // Typed `getParcelableArrayList` exists only from API 33; older versions use the untyped
        // call on the same key.
        val topics: ArrayList<PreBookedMeetingTopic>? = if (Build.VERSION.SDK_INT >= 33) arguments?.getParcelableArrayList("meeting-topics", PreBookedMeetingTopic::class.java) else arguments?.getParcelableArrayList("meeting-topics")
        presenter.showMeetings(topics, selected)
    }

    /**
     * The card action handler is resolved from Koin each time a presenter is created.
     */
    override fun createPresenter() = MeetingListPresenter(get<CardActionHandler>())

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return MeetingTopicBinding.inflate(inflater, container, false).apply {
            // This assigns the fragment's `adapter` field. Inside the `topicsRecyclerView` block
            // below, `adapter` means the RecyclerView's own property, so the field has to be named
            // explicitly there. The list starts empty until `setTopics` fills it.
            adapter = TitledListAdapter(
                this@MeetingTopicFragment.context,
                ArrayList(),
                this@MeetingTopicFragment
            )
            progressBar.visibility = View.GONE
            topicsRecyclerView.apply {
                layoutManager = LinearLayoutManager(topicsRecyclerView.context)
                // The `!!` throws if the divider drawable cannot be loaded.
                addItemDecoration(DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL).apply { setDrawable(topicsRecyclerView.context.getDrawable(R.drawable.divider_regular)!!) })
                setHasFixedSize(true)
                adapter = this@MeetingTopicFragment.adapter
            }
            // Retry asks the presenter again with no topics or selection, then shows the spinner
            // and hides the error panel.
            errorContainer.topButton.setOnClickListener {
                presenter.showMeetings(null, null)
                progressBar.visibility = View.VISIBLE
                errorContainer.visibility = View.GONE
            }
            // The second error button leaves the whole flow by finishing the activity, not by
            // popping this fragment.
            errorContainer.bottomButton.setOnClickListener { requireActivity().finish() }
            binding = this
        }.root
    }

    override fun onDestroyView() {
        // Both references are dropped so the destroyed view is not retained. Later `setTopics`
        // calls do nothing because of `adapter?.`, but `showProgress` and `showError` throw
        // because of `requireNotNull`.
        adapter = null
        binding = null
        super.onDestroyView()
    }

    /**
     * Wraps every topic with the flag false, so no row starts selected, and passes the result to
     * the `List<TopicSelection>` overload.
     */
    override fun setTopics(topics: ArrayList<PreBookedMeetingTopic>) = setTopics(topics.map { TopicSelection(it, false) })

    override fun setTopics(topics: List<TopicSelection>) {
        adapter?.apply {
            // Each row is checked when it is the topic chosen earlier (the presenter marks it).
            items = ArrayList(topics)
            notifyDataSetChanged()
            notifyDataSetChanged()
        }
    }

    override fun onTopicSelected(topic: PreBookedMeetingTopic, topics: List<PreBookedMeetingTopic>) {
        // The bundle uses the same keys this screen reads in `onViewCreated`, so the receiver can
        // reopen it with the choice kept. The result is stored before the pop below removes this
        // screen.
        parentFragmentManager.setFragmentResult("request_select_topic", bundleOf("selected-topic" to topic, "meeting-topics" to topics))
        FlowTracker.trackInteraction(
            FlowTrackingInteraction("topic", "topic01", InteractionEvent.ComponentType.SELECTOR, "1", "${topic.topicCode} - ${topic.title}", null),
            null
        )
        parentFragmentManager.popBackStack()
    }

    override fun showProgress(show: Boolean) {
        // Throws if the view has been destroyed.
        requireNotNull(binding).progressBar.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun showError(message: String?) {
        requireNotNull(binding).errorContainer.apply {
            visibility = View.VISIBLE
            // The message text comes from `getLocalizedError`, built from the default error
            // string, the context and the optional message. The progress bar is left as it is.
            setText(getLocalizedError(R.string.error_default, requireContext(), message))
        }
    }

    /**
     * Screen path reported through `ScreenInfo`; this screen has no URL or extra text.
     */
    override fun getCategory() = "/assistant/book-meetings/select-topic"
    override fun getUrl(): String? = null
    override fun getText2(): CharSequence? = null
}
