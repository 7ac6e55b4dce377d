package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.cydalia.ncc.NccRichButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;

/** View binding of layout/personal_advisor_details_fragment.xml, written by hand (no view-binding generator runs in this build). */
public final class AdvisorDetailsBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final NccRichButton advisorDetailsBookMeetingButton;
    public final NccRichButton advisorDetailsCallButton;
    public final TextView advisorDetailsDescription;
    public final ImageView advisorDetailsImage;
    public final NccRichButton advisorDetailsMessageButton;
    public final TextView advisorDetailsName;
    public final TextView advisorDetailsTitle;

    public AdvisorDetailsBinding(LinearLayout rootView, NccRichButton advisorDetailsBookMeetingButton, NccRichButton advisorDetailsCallButton, TextView advisorDetailsDescription, ImageView advisorDetailsImage, NccRichButton advisorDetailsMessageButton, TextView advisorDetailsName, TextView advisorDetailsTitle) {
        this.rootView = rootView;
        this.advisorDetailsBookMeetingButton = advisorDetailsBookMeetingButton;
        this.advisorDetailsCallButton = advisorDetailsCallButton;
        this.advisorDetailsDescription = advisorDetailsDescription;
        this.advisorDetailsImage = advisorDetailsImage;
        this.advisorDetailsMessageButton = advisorDetailsMessageButton;
        this.advisorDetailsName = advisorDetailsName;
        this.advisorDetailsTitle = advisorDetailsTitle;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static AdvisorDetailsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static AdvisorDetailsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.personal_advisor_details_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static AdvisorDetailsBinding bind(View rootView) {
        NccRichButton advisorDetailsBookMeetingButton = ViewBindings.findChildViewById(rootView, R.id.advisor_details_book_meeting_button);
        if (advisorDetailsBookMeetingButton == null) {
            throw missing(rootView, R.id.advisor_details_book_meeting_button);
        }
        NccRichButton advisorDetailsCallButton = ViewBindings.findChildViewById(rootView, R.id.advisor_details_call_button);
        if (advisorDetailsCallButton == null) {
            throw missing(rootView, R.id.advisor_details_call_button);
        }
        TextView advisorDetailsDescription = ViewBindings.findChildViewById(rootView, R.id.advisor_details_description);
        if (advisorDetailsDescription == null) {
            throw missing(rootView, R.id.advisor_details_description);
        }
        ImageView advisorDetailsImage = ViewBindings.findChildViewById(rootView, R.id.advisor_details_image);
        if (advisorDetailsImage == null) {
            throw missing(rootView, R.id.advisor_details_image);
        }
        NccRichButton advisorDetailsMessageButton = ViewBindings.findChildViewById(rootView, R.id.advisor_details_message_button);
        if (advisorDetailsMessageButton == null) {
            throw missing(rootView, R.id.advisor_details_message_button);
        }
        TextView advisorDetailsName = ViewBindings.findChildViewById(rootView, R.id.advisor_details_name);
        if (advisorDetailsName == null) {
            throw missing(rootView, R.id.advisor_details_name);
        }
        TextView advisorDetailsTitle = ViewBindings.findChildViewById(rootView, R.id.advisor_details_title);
        if (advisorDetailsTitle == null) {
            throw missing(rootView, R.id.advisor_details_title);
        }
        return new AdvisorDetailsBinding((LinearLayout) rootView, advisorDetailsBookMeetingButton, advisorDetailsCallButton, advisorDetailsDescription, advisorDetailsImage, advisorDetailsMessageButton, advisorDetailsName, advisorDetailsTitle);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
