/*
 * Shows the address of the user's home branch passed in the arguments, or an error view when none
 * was given. onCreateView looks up the views and wires the error button and call button to
 * action-coded listeners. onViewCreated then sets up the app bar and fills or hides the content,
 * so it depends on those view fields.
 */
package telrarix;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.cydalia.ncc.NccDoubleTextItem;
import com.cydalia.ncc.SnackbarBuilder;

import nb.features.contact.R;
import nb.features.contact.view.TelraRixError;

import app.address.AddressUtils;
import app.analytics2.Analytics;
import app.analytics2.ScreenInfo;
import meetings.contract.CardActionHandler;
import di.KoinResolverKt;
import app.navigation.ActionClickListener;
import app.owner.BaseFragment;
import app.prebooking.PreBookedMeetingBranch;
import app.appbar.FragmentAppBarKt;
import app.ui.listeners2.MultiActionClickListener;

public class HomeBranchFragment extends BaseFragment implements ScreenInfo {
    /**
     * Resolved from the Koin container when the fragment is constructed, so the container must be
     * ready before any instance is made.
     */
    public final CardActionHandler bookingService;
    public ScrollView homeBranchContainer;
    public TelraRixError errorView;
    public NccDoubleTextItem homeBranchItem;

    public HomeBranchFragment() {
        this.bookingService = (CardActionHandler) KoinResolverKt.get(CardActionHandler.class);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        FragmentAppBarKt.appBar(this).clearActions();
        FragmentAppBarKt.appBar(this).showBackButton();
        FragmentAppBarKt.appBar(this).setTitle(getString(faq.model.common.uitoolkit.R.string.BookMeeting_Location_Title));
        Bundle args = getArguments();
        // With no arguments or no "home-branch" key, the content is hidden and the error view
        // shown. When the key is present, the branch is joined into a single address line.
        if (args == null || !args.containsKey("home-branch")) {
            homeBranchContainer.setVisibility(View.GONE);
            errorView.setVisibility(View.VISIBLE);
        } else {
            PreBookedMeetingBranch branch = args.getParcelable("home-branch");
            homeBranchItem.setPrimaryText(AddressUtils.joinAddress(branch));
        }
    }

    @Override
    public String getCategory() {
        return "/assistant/book-meetings/view-home-branch";
    }

    @Override
    public CharSequence getText2() {
        return null;
    }

    @Override
    public String getUrl() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.meeting_booking_home_branch_fragment, container, false);
        homeBranchContainer = (ScrollView) view.findViewById(R.id.home_branch_container);
        errorView = (TelraRixError) view.findViewById(R.id.error_container);
        errorView.getTopButton().setOnClickListener(new ActionClickListener(3, HomeBranchFragment.this));
        homeBranchItem = (NccDoubleTextItem) view.findViewById(R.id.home_branch);
        (view.findViewById(R.id.call_button)).setOnClickListener(new MultiActionClickListener(3, HomeBranchFragment.this));
        return view;
    }

    /**
     * Shows an error-styled snackbar with the given string resource. It logs the throwable under
     * "meetings_error" with a fixed call-failure message, whatever message is passed in.
     */
    public void reportError(int message, Throwable throwable) {
        SnackbarBuilder builder = new SnackbarBuilder(getView(), 0);
        builder.setErrorStyle();
        builder.setMessage(message);
        builder.show();
        Analytics.logError("meetings_error", "Failed to create authenticated call", throwable);
    }
}
