/*
 * View contract for the meeting booking flow. A presenter uses it to toggle loading and refresh
 * states, enable buttons, show topics, advisors, branches, summaries and results, and to schedule
 * work or navigate back.
 */
package telrarix;

import android.os.Bundle;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import app.base.BaseView;
import app.meeting.booking2.MeetingTypePresenter;
import app.prebooking.PreBookedMeetingAdvisor;
import app.prebooking.PreBookedMeetingBranch;
import app.prebooking.PreBookedMeetingTopic;

public interface TelraRixView extends BaseView {
    void hideLoading();

    void navigateBack();

    /**
     * Lets the presenter schedule a Runnable through the view after the given int delay.
     */
    void postDelayed(Runnable runnable, int i);

    void restoreState(Bundle bundle);

    void setButtonVisible(boolean z);

    void setButtonsEnabled(boolean z);

    void setLoading(boolean z);

    void setOnlineEnabled(boolean z);

    void setRefreshing(boolean z);

    void showAdvisors(ArrayList arrayList, PreBookedMeetingTopic preBookedMeetingTopic);

    void showBranch(PreBookedMeetingBranch preBookedMeetingBranch);

    void showBranches(List<PreBookedMeetingBranch> list, PreBookedMeetingBranch preBookedMeetingBranch);

    void showConfirmation(ArrayList arrayList, PreBookedMeetingAdvisor preBookedMeetingAdvisor, PreBookedMeetingTopic preBookedMeetingTopic, PreBookedMeetingBranch preBookedMeetingBranch);

    void showDone();

    void showEmptyState();

    void showError(String str);

    void showHomeBranch(PreBookedMeetingBranch preBookedMeetingBranch);

    void showLoading();

    void showLocation(String str);

    /**
     * Many parameters share types and are positional, so the compiler cannot catch swapped strings
     * or booleans; callers must match the order the implementer reads them in.
     */
    void showMeeting(String str, LocalDateTime localDateTime, String str2, Boolean bool, String str3, String str4, String str5, String str6, Boolean bool2, Boolean bool3);

    void showMessage(String str);

    void showNoResults();

    /**
     * Receives the chosen meeting type along with the topic, advisor and branch for the summary
     * step.
     */
    void showSummary(MeetingTypePresenter.MeetingType meetingType, PreBookedMeetingTopic preBookedMeetingTopic, PreBookedMeetingAdvisor preBookedMeetingAdvisor, PreBookedMeetingBranch preBookedMeetingBranch);

    void showTitle(String str);

    void showTopic(String str);
}
