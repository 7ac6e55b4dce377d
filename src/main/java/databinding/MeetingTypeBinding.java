package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;
import com.cydalia.ncc.NccDoubleTextItem;

/** View binding of layout/meeting_type.xml, written by hand (no view-binding generator runs in this build). */
public final class MeetingTypeBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView meetingTypeHeading;
    public final TextView meetingTypeHeadingInfo;
    public final TextView meetingTypeSubHeading;
    public final NccDoubleTextItem onlineMeetingType;
    public final NccDoubleTextItem physicalMeetingType;

    public MeetingTypeBinding(LinearLayout rootView, TextView meetingTypeHeading, TextView meetingTypeHeadingInfo,
            TextView meetingTypeSubHeading, NccDoubleTextItem onlineMeetingType, NccDoubleTextItem physicalMeetingType) {
        this.rootView = rootView;
        this.meetingTypeHeading = meetingTypeHeading;
        this.meetingTypeHeadingInfo = meetingTypeHeadingInfo;
        this.meetingTypeSubHeading = meetingTypeSubHeading;
        this.onlineMeetingType = onlineMeetingType;
        this.physicalMeetingType = physicalMeetingType;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static MeetingTypeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static MeetingTypeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.meeting_type, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static MeetingTypeBinding bind(View rootView) {
        TextView meetingTypeHeading = ViewBindings.findChildViewById(rootView, R.id.meeting_type_heading);
        if (meetingTypeHeading == null) {
            throw missing(rootView, R.id.meeting_type_heading);
        }
        TextView meetingTypeHeadingInfo = ViewBindings.findChildViewById(rootView, R.id.meeting_type_heading_info);
        if (meetingTypeHeadingInfo == null) {
            throw missing(rootView, R.id.meeting_type_heading_info);
        }
        TextView meetingTypeSubHeading = ViewBindings.findChildViewById(rootView, R.id.meeting_type_sub_heading);
        if (meetingTypeSubHeading == null) {
            throw missing(rootView, R.id.meeting_type_sub_heading);
        }
        NccDoubleTextItem onlineMeetingType = ViewBindings.findChildViewById(rootView, R.id.online_meeting_type);
        if (onlineMeetingType == null) {
            throw missing(rootView, R.id.online_meeting_type);
        }
        NccDoubleTextItem physicalMeetingType = ViewBindings.findChildViewById(rootView, R.id.physical_meeting_type);
        if (physicalMeetingType == null) {
            throw missing(rootView, R.id.physical_meeting_type);
        }
        return new MeetingTypeBinding((LinearLayout) rootView, meetingTypeHeading, meetingTypeHeadingInfo,
                meetingTypeSubHeading, onlineMeetingType, physicalMeetingType);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
