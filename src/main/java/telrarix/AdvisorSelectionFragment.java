/*
 * Shows the advisors for a meeting topic and reports the user's pick back to the fragment that
 * opened it. onCreateView builds the list, progress indicator and error view. onViewCreated then
 * reads the topic and, from the arguments, an optional preselected advisor, advisor list and
 * branch, and passes them to AdvisorListPresenter.loadAdvisors, which drives the screen through
 * the AdvisorSelectionView methods. Results reach the target fragment through onActivityResult
 * under the same keys the arguments use.
 */
package telrarix;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydalia.ncc.NccActivityIndicator;

import java.util.ArrayList;
import java.util.List;

import nb.features.contact.R;
import nb.features.contact.view.TelraRixError;

import app.analytics2.FlowTracker;
import app.analytics2.FlowTrackingInteraction;
import app.analytics2.InteractionEvent;
import app.analytics2.ScreenInfo;
import mvp.Presenter;
import meetings.contract.CardActionHandler;
import di.KoinResolverKt;
import app.fragment.BaseMvpFragment;
import app.meeting.booking.AdviserListAdapter;
import app.meeting.booking2.AdvisorListPresenter;
import app.navigation.SettingsClickListener;
import app.prebooking.PreBookedMeetingAdvisor;
import app.prebooking.PreBookedMeetingBranch;
import app.prebooking.PreBookedMeetingTopic;
import app.ui.util.ErrorMessages;
import app.ui6.ResourceStringProvider;

/**
 * progressBar, errorView and recyclerView exist only between onCreateView and onDestroyView, which
 * nulls them. The view callbacks use them without checks, so they must only run while the view
 * exists.
 */
public class AdvisorSelectionFragment extends BaseMvpFragment implements AdvisorSelectionView, ScreenInfo {
    public AdviserListAdapter adapter;
    public NccActivityIndicator progressBar;
    public TelraRixError errorView;
    public RecyclerView recyclerView;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getAppBarViewModel().showBackButton();
        ((AdvisorListPresenter) AdvisorSelectionFragment.this.getPresenter()).advisorService = new ResourceStringProvider(getResources());
        getAppBarViewModel().setTitle(getString(faq.model.common.uitoolkit.R.string.BookMeetingAdviser_Title));
        Bundle g = getArguments();
        // Missing arguments or a missing topic throw IllegalStateException. The advisor, advisor
        // list and branch are optional and reach the presenter as null when absent.
        if (g == null) {
            throw new IllegalStateException("Must have args with at least topic");
        }
        PreBookedMeetingTopic topic = g.getParcelable("selected-topic");
        if (topic == null) {
            throw new IllegalStateException("Args did not contain topic!");
        }
        PreBookedMeetingAdvisor selectedAdvisor = g.getParcelable("selected-advisor");
        ArrayList advisors = g.containsKey("meeting-advisors") ? g.getParcelableArrayList("meeting-advisors") : null;
        PreBookedMeetingBranch branchInput = g.containsKey("selected-meeting-branch") ? g.getParcelable("selected-meeting-branch") : null;
        ((AdvisorListPresenter) getPresenter()).loadAdvisors(advisors, selectedAdvisor, topic, branchInput);
    }

    @Override
    public Presenter createPresenter() {
        // The presenter's CardActionHandler is resolved from the Koin container each time a
        // presenter is created.
        CardActionHandler service = (CardActionHandler) KoinResolverKt.get(CardActionHandler.class);
        return new AdvisorListPresenter(service);
    }

    @Override
    public String getCategory() {
        return "/assistant/book-meetings/select-advisor";
    }

    @Override
    public CharSequence getText2() {
        return null;
    }

    /**
     * Sends the picked advisor to the target fragment, if one is set, with result code -1
     * (Activity.RESULT_OK) under the "selected-advisor" key that onViewCreated also reads.
     * Tracking and popping the back stack happen either way, so without a target the choice is
     * dropped.
     */
    public void selectAdvisor(PreBookedMeetingAdvisor selectedAdvisor) {
        if (getTargetFragment() != null) {
            Intent ret = new Intent();
            ret.putExtra("selected-advisor", selectedAdvisor);
            getTargetFragment().onActivityResult(getTargetRequestCode(), -1, ret);
        }
        FlowTracker client = FlowTracker.INSTANCE;
        InteractionEvent.ComponentType componentType = InteractionEvent.ComponentType.SELECTOR;
        FlowTracker.trackInteraction(new FlowTrackingInteraction("adviser", "adviser02", componentType, "2", null, null), null);
        getParentFragmentManager().popBackStack();
    }

    @Override
    public void setLoading(boolean isLoading) {
        progressBar.setIndicatorVisible(isLoading);
    }

    @Override
    public void showError(String error) {
        // Fills the error container with a localized message built from the default error string
        // and the given text. requireContext throws IllegalStateException once the fragment is
        // detached.
        errorView.setVisibility(View.VISIBLE);
        TelraRixError telraRixError = errorView;
        Context context = requireContext();
        telraRixError.setText(ErrorMessages.getLocalizedError(faq.model.common.uitoolkit.R.string.error_default, context, error));
    }

    @Override
    public String getUrl() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.meeting_booking_advisors_fragment, container, false);
        // Orientation 1 is vertical for both LinearLayoutManager and DividerItemDecoration, so
        // rows stack top to bottom with dividers between them. The false argument keeps the layout
        // order unreversed.
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext(), 1, false);
        layoutManager.setOrientation(1);
        recyclerView = (RecyclerView) view.findViewById(R.id.advisors_recycler_view);
        androidx.recyclerview.widget.DividerItemDecoration dividerItemDecoration = new androidx.recyclerview.widget.DividerItemDecoration(requireContext(), 1);
        Drawable divider = requireContext().getDrawable(faq.model.common.uitoolkit.R.drawable.divider_regular);
        if (divider == null) {
            throw new IllegalArgumentException("Drawable cannot be null.");
        }
        dividerItemDecoration.setDrawable(divider);
        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter starts empty and showAdvisors fills it later; each onCreateView builds a new
        // one.
        adapter = new AdviserListAdapter(new ArrayList(), this);
        recyclerView.setAdapter(adapter);
        progressBar = (NccActivityIndicator) view.findViewById(R.id.progress_bar);
        progressBar.setVisibility(View.GONE);
        errorView = (TelraRixError) view.findViewById(R.id.error_container);
        errorView.getTopButton().setOnClickListener(new SettingsClickListener(2, AdvisorSelectionFragment.this));
        errorView.getBottomButton().setOnClickListener(new IndexedClickListener(AdvisorSelectionFragment.this, 0));
        return view;
    }

    @Override
    public void returnAdvisors(List<PreBookedMeetingAdvisor> advisors) {
        // Returns a copy of the list as an ArrayList, the type putParcelableArrayListExtra needs,
        // under the key onViewCreated reads, so a caller can pass it back in the arguments. A null
        // list or no target sends nothing, and the back stack stays as it is.
        if (advisors != null && getTargetFragment() != null) {
            ArrayList<PreBookedMeetingAdvisor> advisorList = new ArrayList<>(advisors);
            Intent ret = new Intent();
            ret.putParcelableArrayListExtra("meeting-advisors", advisorList);
            getTargetFragment().onActivityResult(getTargetRequestCode(), -1, ret);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        errorView = null;
        progressBar = null;
        // Detaching the layout manager and adapter before dropping the reference frees the
        // adapter's link to the old view. The adapter field itself is left set.
        recyclerView.setLayoutManager(null);
        recyclerView.setAdapter(null);
        recyclerView = null;
    }

    @Override
    public void showAdvisors(ArrayList advisors) {
        AdviserListAdapter advisorListAdapter = adapter;
        // Replaces the adapter's rows and has RecyclerView rebind all of them.
        advisorListAdapter.setAdvisers(advisors);
        advisorListAdapter.notifyDataSetChanged();
        adapter.notifyDataSetChanged();
    }
}
