/*
 * Inflates a meeting-details layout into this view and keeps references to its avatar, advisor
 * name texts, topic, date-time, two buttons and separator so that callers can fill them and attach
 * click handlers. Both constructors call initViews, so every field is assigned before any accessor
 * or setter runs, and the setters only forward to those child views.
 */
package nb.features.contact.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cydalia.ncc.NccButton;
import com.cydalia.ncc.NccDoubleTextItem;
import com.cydalia.ncc.NccSeparator;
import com.cydalia.ncc.NccSingleTextItem;

import nb.features.contact.R;

public class MeetingDetailsView extends LinearLayout {

    public ImageView advisorAvatar;
    public NccDoubleTextItem advisorNameDoubleText;
    public NccSingleTextItem advisorNameSingleText;
    public NccDoubleTextItem meetingTopic;
    public NccDoubleTextItem meetingDateTime;
    public NccButton joinButton;
    public NccButton manageActionsButton;
    public NccSeparator overviewSeparator;

    public MeetingDetailsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public MeetingDetailsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public final void initViews() {
        // Using this view as the inflation root attaches the layout's children directly to it,
        // which is what lets the findViewById calls below find them; an id absent from the layout
        // leaves its field null, and the matching setter would then throw a NullPointerException.
        View.inflate(getContext(), R.layout.meeting_details, this);
        advisorAvatar = findViewById(R.id.meeting_icon);
        advisorNameDoubleText = findViewById(R.id.advisor_name_double_text);
        advisorNameSingleText = findViewById(R.id.advisor_name_single_text);
        meetingTopic = findViewById(R.id.meeting_topic);
        meetingDateTime = findViewById(R.id.meeting_date_time);
        joinButton = findViewById(R.id.join_button);
        manageActionsButton = findViewById(R.id.meeting_manage_actions);
        overviewSeparator = findViewById(R.id.meeting_overview_separator);
    }

    public ImageView getAdvisorAvatarImageView() {
        return advisorAvatar;
    }

    public void setMeetingJoinButtonClickListener(OnClickListener listener) {
        joinButton.setOnClickListener(listener);
    }

    public void setMeetingManageActionsButtonClickListener(OnClickListener listener) {
        manageActionsButton.setOnClickListener(listener);
    }

    /**
     * Takes a dimension resource id, not a pixel count, and resolves it to pixels. The separator's
     * existing params are cast to LinearLayout params, so its parent in the layout must be a
     * LinearLayout. Editing the params in place does not trigger a new layout, hence
     * requestLayout.
     */
    public void setSeparatorHeight(int heightResId) {
        LayoutParams separatorParams = (LayoutParams) overviewSeparator.getLayoutParams();
        separatorParams.height = getResources().getDimensionPixelSize(heightResId);
        overviewSeparator.requestLayout();
    }
}
