/*
 * Implements CardActionHandler by sending requests through two API objects: meetingsApi with
 * meetingsUrl and advisorsApi with instantCommunicationsUrl. Most methods wrap the call's result
 * together with E8.b_2.a(), either directly or through RxHelpers.createZip. The fields are public
 * and set after construction, so cache, both APIs, config and permissions must be assigned before
 * the methods that read them are called. The meeting list is kept in cache.items: getAdvisorList
 * reads and clears it, and cancelMeeting chains a MeetingsRunnable that also clears it.
 */
package meetings.repository;

import F8.a_2;
import F8.f_2;
import F8.n_2;

import P8.x_2;

import N8.s_2;

import retrofit2.Response;

import okhttp3.HttpUrl;

import S8.v_2;
import S8.w_2;

import app.analytics2.InsetsMarginListener;

import app.account.RxHelpers;

import app.api2.MeetingApi;
import app.api2.PhoneCallApi;
import app.servicecenter.PhoneInfo;

import app.channel.ChannelWaitingTime;

import app.common.text.TransitionCallbacks;

import app.compose.MessagingEncoderHelpers;

import app.dispatch4.InsetsErrorHandler;


import app.encoding.ResultMapper;

import app.meeting.booking2.DeferredAction;

import app.model2.AccessPermissions;

import app.navigation.CallbackDispatcher;

import app.prebooking.AdvisorResponse;
import app.prebooking.PreBookedMeetingAdvisor;
import app.prebooking.PreBookedMeetingBranch;
import app.prebooking.PreBookedMeetingDetails;
import app.prebooking.PreBookedMeetingDetailsEnvelope;
import app.prebooking.PreBookedMeetingPossibleAdvisors;
import app.prebooking.PreBookedMeetingRequest;
import app.prebooking.PreBookedMeetingTopic;
import app.prebooking.PreBookedMeetingTimeSlotsEnvelope;

import app.servicecenter.ServiceCenterDetails;

import builders.ToStringAppender;

import channel.hours.CallStatus;

import java.time.LocalDateTime;
import java.util.List;
import java.util.Locale;

import meetings.contract.CardActionHandler;

import nb.common.config.AppVariant;
import nb.common.config.FeatureFlag;

import permissions.UserAuthorisationPermissions;

import services2.LocaleResolver;
import retrofit2.Retrofit;

/**
 * Meeting and advisor requests. Every URL is built from the inherited meetingsUrl or
 * instantCommunicationsUrl, plus the Retrofit base URL of config for avatar links.
 */
public final class MeetingsRepository extends LocaleResolver implements CardActionHandler {
    /**
     * Shared with MeetingsRunnable kind 0, whose run() sets items to null to force the next list
     * request to fetch again.
     */
    public SessionStateHolder cache;
    public MeetingApi meetingsApi;
    public PhoneCallApi advisorsApi;
    /**
     * Only its baseUrl() is used, as the prefix of both avatar links.
     */
    public Retrofit config;
    /**
     * Consulted only by getAccessPermissions, before any request is made.
     */
    public UserAuthorisationPermissions permissions;

    /**
     * Only the variant goes to LocaleResolver, and every field declared here starts out null.
     */
    public MeetingsRepository(AppVariant variant) {
        super(variant);
    }

    @Override
    public final String getAdvisorAvatarUrl(int width, String id) {
        Locale locale = Locale.ROOT;
        HttpUrl baseUrl = config.baseUrl();
        StringBuilder sb = new StringBuilder();
        sb.append(baseUrl);
        // meetingsUrl and the advisor path pieces sit between the base URL and the width, which
        // ends the link before the fixed shape parameter.
        ToStringAppender.appendFields(sb, meetingsUrl, "/advisors/", id, "/avatar?size=");
        sb.append(width);
        sb.append("&shape=round");
        return sb.toString();
    }

    @Override
    public final w_2 getServiceCenterDetails() {
        n_2<ServiceCenterDetails> body = advisorsApi.getPhoneCallDetails(instantCommunicationsUrl);
        // Here and in the other createZip calls, the same source is passed as both of the first
        // two arguments.
        return RxHelpers.createZip(body, body, E8.b_2.a());
    }

    @Override
    public final w_2 getCallStatus(String topicCode) {
        // The locale comes from resolveLocale(false), the same way as in getWaitTime.
        String locale = resolveLocale(false);
        String instantCommunicationsUrl = this.instantCommunicationsUrl;
        n_2<CallStatus> a = advisorsApi.getPreAuthenticatedCallStatus(instantCommunicationsUrl, locale, topicCode);
        return RxHelpers.createZip(a, a, E8.b_2.a());
    }

    @Override
    public final w_2 getWaitTime(String topicCode) {
        String locale = resolveLocale(false);
        String instantCommunicationsUrl = this.instantCommunicationsUrl;
        n_2<ChannelWaitingTime> a = advisorsApi.getPreAuthenticatedWaitTime(instantCommunicationsUrl, locale, topicCode);
        return RxHelpers.createZip(a, a, E8.b_2.a());
    }

    @Override
    public final w_2 getPreauthenticatedCall(String entranceId, String conversationId) {
        n_2<PhoneInfo> a = advisorsApi.createPreAuthenticatedCall(instantCommunicationsUrl, entranceId, conversationId);
        return RxHelpers.createZip(a, a, E8.b_2.a());
    }

    @Override
    public final w_2 getJoinableMeetingInfo(String link) {
        // Unlike the createZip methods, the result is mapped through InsetsErrorHandler(2).apply
        // before being wrapped.
        v_2 a = new v_2<>(meetingsApi.getJoinableMeetingInfo(meetingsUrl, link), new InsetsErrorHandler(2)::apply);
        return new w_2<>(a, E8.b_2.a());
    }

    @Override
    public final w_2 getPossibleAdvisors(PreBookedMeetingTopic topic) {
        String code = String.valueOf(topic.getTopicCode());
        // The topic code is sent in string form, and the third argument is always null here.
        n_2<PreBookedMeetingPossibleAdvisors> a = meetingsApi.getBookableAdvisors(meetingsUrl, code, null);
        return RxHelpers.createZip(a, a, E8.b_2.a());
    }

    @Override
    public final w_2 searchAdvisors(String query, String searchType) {
        // The call's result is mapped with MessagingEncoderHelpers and then wrapped in x_2 with a
        // null second argument.
        f_2 a = advisorsApi.createPreAuthenticatedCall(instantCommunicationsUrl, query, searchType).g(new MessagingEncoderHelpers());
        x_2 single = new x_2<>(a, null);
        return new w_2<>(single, E8.b_2.a());
    }

    @Override
    public final w_2 getMeetingDates(PreBookedMeetingTopic topic, PreBookedMeetingAdvisor advisor, int days) {
        // A null advisor sends a null advisor id and does not fail. The same rule applies in
        // getMeetingTimeslots.
        String advisorId = (advisor != null) ? advisor.getIdentifier() : null;
        String code = String.valueOf(topic.getTopicCode());
        // days is forwarded unchanged, and the result is mapped through TransitionCallbacks(1).
        v_2 cr = new v_2<>(meetingsApi.getMeetingDates(meetingsUrl, code, advisorId, days), new TransitionCallbacks(1));
        return new w_2<>(cr, E8.b_2.a());
    }

    @Override
    public final n_2<List<PreBookedMeetingDetails>> getAdvisorList(boolean force) {
        SessionStateHolder cache = this.cache;
        // Serve the cached meetings unless a refresh is forced
        if (!force) {
            List<PreBookedMeetingDetails> cached = cache.items;
            // A null list means it was never stored or was invalidated. An empty list is still
            // served from the cache.
            if (cached != null) {
                return n_2.i(cached);
            }
        }
        // Clearing before the fetch means a forced refresh never leaves an older list behind. This
        // method does not store the fetched list back.
        cache.items = null;
        // The dispatcher gets this repository and is chained after the fetch, whose result is
        // first mapped with InsetsMarginListener(2).
        CallbackDispatcher task = new CallbackDispatcher(2, this);
        v_2 t1 = new v_2<>(meetingsApi.getMeetings(meetingsUrl), new InsetsMarginListener(2));
        S8.n_2 c2 = new S8.n_2<>(t1, task);
        return new w_2<>(c2, E8.b_2.a());
    }

    @Override
    public final w_2 getPrebookedMeetingsOfToday() {
        // The whole Response envelope is returned, so status and headers stay available to the
        // caller.
        n_2<Response<PreBookedMeetingDetailsEnvelope>> a = meetingsApi.getPrebookedMeetingsOfToday(meetingsUrl);
        return RxHelpers.createZip(a, a, E8.b_2.a());
    }

    @Override
    public final String getMeetingAvatarUrl(PreBookedMeetingDetails details, int width) {
        Locale locale = Locale.ROOT;
        // The Retrofit base URL is appended through its string form, ahead of meetingsUrl.
        HttpUrl baseUrl = config.baseUrl();
        // This link is keyed by meeting id. For example, base B, meetingsUrl M, id 42 and width 96
        // give B + M + "/meetings/42/avatar?size=96&shape=round".
        int id = details.getMeetingId();
        StringBuilder sb = new StringBuilder();
        sb.append(baseUrl);
        sb.append(meetingsUrl);
        sb.append("/meetings/");
        sb.append(id);
        sb.append("/avatar?size=");
        sb.append(width);
        sb.append("&shape=round");
        return sb.toString();
    }

    @Override
    public final w_2 getDefaultCallStatus() {
        // The default status is the normal call with a null topic code.
        return getCallStatus(null);
    }

    @Override
    public final w_2 getDefaultWaitTime() {
        // A null topic code, as in getDefaultCallStatus.
        return getWaitTime(null);
    }

    @Override
    public final w_2 getMeetingTopics() {
        // Topics are mapped through ResultMapper(1).apply before wrapping.
        v_2 a = new v_2<>(meetingsApi.getMeetingTopics(meetingsUrl), new ResultMapper(1)::apply);
        return new w_2<>(a, E8.b_2.a());
    }

    @Override
    public final s_2 bookMeeting(PreBookedMeetingTopic topic, LocalDateTime time, String id, boolean isVideo, String location, String description) {
        String code = String.valueOf(topic.getTopicCode());
        // Phone number and email are null and sendEmail is false. The description and location
        // fill the first and fourth request slots.
        PreBookedMeetingRequest request = new PreBookedMeetingRequest(description, code, id, location, null, null, time, isVideo, false);
        // DeferredAction(1, this) is chained onto the creation call and receives this repository,
        // as in scheduleMeeting.
        a_2 a = meetingsApi.createMeeting(meetingsUrl, request).j(new DeferredAction(1, this));
        return new s_2(a, E8.b_2.a());
    }

    @Override
    public final s_2 cancelMeeting(PreBookedMeetingDetails details) {
        MeetingsRunnable mr = new MeetingsRunnable(0, this);
        // The chained MeetingsRunnable kind 0 nulls cache.items, so a later getAdvisorList goes
        // back to the network.
        a_2 a = meetingsApi.cancelMeeting(meetingsUrl, details.getMeetingId()).j(mr);
        return new s_2(a, E8.b_2.a());
    }

    @Override
    public final s_2 scheduleMeeting(String topicCode, String advisorId, String advisorName, String reason, String phoneNumber, String email, LocalDateTime time, boolean isVideo, boolean sendEmail) {
        // Every argument is placed in the request as given, including sendEmail.
        PreBookedMeetingRequest request = new PreBookedMeetingRequest(reason, topicCode, advisorId, advisorName, phoneNumber, email, time, isVideo, sendEmail);
        a_2 body = meetingsApi.createMeeting(meetingsUrl, request).j(new DeferredAction(1, this));
        return new s_2(body, E8.b_2.a());
    }

    @Override
    public final s_2 cancelInstantMeeting(String meetingId) {
        // Instant meetings are cancelled through advisorsApi and leave the cached meeting list
        // untouched.
        a_2 body = advisorsApi.cancelInstantMeeting(instantCommunicationsUrl, meetingId);
        return new s_2(body, E8.b_2.a());
    }

    @Override
    public final w_2 getAdvisors() {
        n_2<AdvisorResponse> body = meetingsApi.getAdvisors(meetingsUrl);
        return RxHelpers.createZip(body, body, E8.b_2.a());
    }

    @Override
    public final n_2<AccessPermissions> getAccessPermissions() {
        // Without the booking permission under the COMMUNICATION_PERMISSIONS flag, a default
        // AccessPermissions is returned at once and no request is sent.
        if (!permissions.hasPermission(UserAuthorisationPermissions.PermissionType.COMMUNICATIONS_MEETINGS_BOOKING, FeatureFlag.COMMUNICATION_PERMISSIONS)) {
            return n_2.i(new AccessPermissions());
        }
        n_2<AccessPermissions> body = meetingsApi.getMeetingPermissions(meetingsUrl);
        n_2<AccessPermissions> zs = RxHelpers.createZip(body, body, E8.b_2.a());
        return zs;
    }

    @Override
    public final n_2<List<PreBookedMeetingBranch>> getBranches() {
        // The branch picker's list (BranchListPresenter), from the meetings service.
        n_2<List<PreBookedMeetingBranch>> body = meetingsApi.getBranches(meetingsUrl);
        return RxHelpers.createZip(body, body, E8.b_2.a());
    }

    @Override
    public final w_2 getMeetingTimeslots(PreBookedMeetingTopic topic, String date, PreBookedMeetingAdvisor advisor) {
        String advisorId = (advisor != null) ? advisor.getIdentifier() : null;
        String code = String.valueOf(topic.getTopicCode());
        // The date string is sent as given, and the envelope is reduced to its time-slot list.
        n_2 a = meetingsApi.getMeetingTimeslots(meetingsUrl, code, date, advisorId).j(PreBookedMeetingTimeSlotsEnvelope::getTimeSlots);
        return new w_2<>(a, E8.b_2.a());
    }
}
