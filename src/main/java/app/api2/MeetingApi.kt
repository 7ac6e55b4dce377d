/*
 * Declares Retrofit endpoints for meetings, branches and advisors, each under a service prefix
 * supplied by the caller. Retrofit builds each request from the annotations: the service value
 * fills {service}, query arguments become URL parameters, and createMeeting's body is serialized
 * by the converter configured on the Retrofit instance. Reads return n_2-wrapped results, while
 * createMeeting and cancelMeeting return a_2; cancelMeeting takes a numeric id, whereas
 * getJoinableMeetingInfo takes its id as a string.
 */
package app.api2

import F8.a_2
import F8.n_2
import app.model2.AccessPermissions
import app.model2.JoinableMeetingInfo
import app.prebooking.AdvisorResponse
import app.prebooking.PreBookedMeetingBranch
import app.prebooking.PreBookedMeetingDatesEnvelope
import app.prebooking.PreBookedMeetingDetailsEnvelope
import app.prebooking.PreBookedMeetingPossibleAdvisors
import app.prebooking.PreBookedMeetingRequest
import app.prebooking.PreBookedMeetingTimeSlotsEnvelope
import app.prebooking.PreBookedMeetingTopicsEnvelope
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface MeetingApi {

    /**
     * encoded = true puts the service value into the path without percent-encoding, so a value
     * like "banking/private" adds two path segments. Every method here does the same. Nullable
     * query arguments passed as null are left out of the URL by Retrofit.
     */
    @GET("{service}/meetings")
    fun getMeetings(@Path("service", encoded = true) service: String): n_2<PreBookedMeetingDetailsEnvelope?>?

    @GET("{service}/meetings/topics")
    fun getMeetingTopics(@Path("service", encoded = true) service: String): n_2<PreBookedMeetingTopicsEnvelope?>?

    @GET("{service}/meetings/dates")
    fun getMeetingDates(
        @Path("service", encoded = true) service: String,
        @Query("topic_code") topic: String?,
        @Query("advisor") advisor: String?,
        @Query("range") range: Int,
    ): n_2<PreBookedMeetingDatesEnvelope?>?

    @GET("{service}/meetings/timeslots")
    fun getMeetingTimeslots(
        @Path("service", encoded = true) service: String,
        @Query("topic_code") topicCode: String?,
        @Query("meeting_date") date: String?,
        @Query("advisor") advisor: String?,
    ): n_2<PreBookedMeetingTimeSlotsEnvelope?>?

    @POST("{service}/meetings")
    fun createMeeting(
        @Path("service", encoded = true) service: String,
        @Body request: PreBookedMeetingRequest?,
    ): a_2?

    @DELETE("{service}/meetings/{id}")
    fun cancelMeeting(@Path("service", encoded = true) service: String, @Path("id") id: Int): a_2?

    @GET("{service}/meetings/prebooked-meetings-of-today")
    fun getPrebookedMeetingsOfToday(@Path("service", encoded = true) service: String?): n_2<Response<PreBookedMeetingDetailsEnvelope?>?>

    /**
     * Unlike getPrebookedMeetingsOfToday above, the result is not wrapped in Response, so the
     * caller gets only the converted AccessPermissions body and no HTTP status.
     */
    @GET("{service}/meetings/permissions")
    fun getMeetingPermissions(@Path("service", encoded = true) service: String): n_2<AccessPermissions?>?

    /** The branches where a branch meeting can be booked; the customer's home branch has HOME_BRANCH among its types. */
    @GET("{service}/branches")
    fun getBranches(@Path("service", encoded = true) service: String): n_2<List<PreBookedMeetingBranch>?>?

    @GET("{service}/advisors/bookable")
    fun getBookableAdvisors(
        @Path("service", encoded = true) service: String,
        @Query("topic_code") topic: String?,
        @Query("end_date") date: String?,
    ): n_2<PreBookedMeetingPossibleAdvisors?>?

    @GET("{service}/advisors")
    fun getAdvisors(@Path("service", encoded = true) service: String): n_2<AdvisorResponse?>?

    @GET("{service}/meetings/{id}/joinable-meeting-info")
    fun getJoinableMeetingInfo(
        @Path("service", encoded = true) service: String,
        @Path("id") id: String?,
    ): n_2<JoinableMeetingInfo?>?
}
