package meetings.contract;

import F8.n_2;
import N8.s_2;
import S8.w_2;
import app.model2.AccessPermissions;
import app.prebooking.PreBookedMeetingAdvisor;
import app.prebooking.PreBookedMeetingBranch;
import app.prebooking.PreBookedMeetingDetails;
import app.prebooking.PreBookedMeetingTopic;

import java.time.LocalDateTime;
import java.util.List;

/**
 * The meeting booking service: advisers, branches, topics and time slots, the customer's booked
 * meetings, and booking, scheduling and cancelling them. MeetingsRepository implements it.
 */
public interface CardActionHandler {
    /** The URL of an adviser's avatar image, [width] pixels wide. */
    String getAdvisorAvatarUrl(int width, String id);

    w_2 getServiceCenterDetails();

    w_2 getCallStatus(String topicCode);

    w_2 getWaitTime(String topicCode);

    /** Books a pre-authenticated call for the entrance [entranceId] in [conversationId]; gives its phone info. */
    w_2 getPreauthenticatedCall(String entranceId, String conversationId);

    w_2 getJoinableMeetingInfo(String link);

    w_2 getPossibleAdvisors(PreBookedMeetingTopic topic);

    w_2 searchAdvisors(String query, String searchType);

    /** The dates with free slots for the topic and adviser over the next [days] days. */
    w_2 getMeetingDates(PreBookedMeetingTopic topic, PreBookedMeetingAdvisor advisor, int days);

    /** The customer's booked meetings; [force] skips the cached list. */
    n_2<List<PreBookedMeetingDetails>> getAdvisorList(boolean force);

    w_2 getPrebookedMeetingsOfToday();

    String getMeetingAvatarUrl(PreBookedMeetingDetails details, int width);

    w_2 getDefaultCallStatus();

    w_2 getDefaultWaitTime();

    w_2 getMeetingTopics();

    s_2 bookMeeting(PreBookedMeetingTopic topic, LocalDateTime time, String id, boolean isVideo, String location, String description);

    s_2 cancelMeeting(PreBookedMeetingDetails details);

    s_2 scheduleMeeting(String topicCode, String advisorId, String advisorName, String reason, String phoneNumber, String email, LocalDateTime time, boolean isVideo, boolean sendEmail);

    s_2 cancelInstantMeeting(String meetingId);

    w_2 getAdvisors();

    n_2<AccessPermissions> getAccessPermissions();

    n_2<List<PreBookedMeetingBranch>> getBranches();

    w_2 getMeetingTimeslots(PreBookedMeetingTopic topic, String date, PreBookedMeetingAdvisor advisor);
}
