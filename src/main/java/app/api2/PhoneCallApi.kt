/*
 * Declares Retrofit endpoints for pre-authenticated phone calls and instant meetings, each under a
 * service prefix supplied by the caller and inserted without percent-encoding. Pre-authenticated
 * calls are keyed by an entrance_id query value, while the instant-meeting reads take no id and
 * only cancelInstantMeeting names one in the path. Status and wait-time reads send an
 * Accept-Language header. Where that parameter is nullable, Retrofit leaves the header out when it
 * is null.
 */
package app.api2

import F8.a_2
import F8.n_2
import app.channel.ChannelWaitingTime
import app.model2.PexipConference
import app.servicecenter.PhoneInfo
import app.servicecenter.ServiceCenterDetails
import channel.hours.CallStatus
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface PhoneCallApi {

    /**
     * Sends a POST with no body. Both ids travel as non-null query parameters, so both always
     * appear in the URL.
     */
    @POST("{service}/pre-authenticated-calls")
    fun createPreAuthenticatedCall(
        @Path("service", encoded = true) service: String,
        @Query("entrance_id") entranceId: String,
        @Query("conversation_id") conversationId: String,
    ): n_2<PhoneInfo?>?

    @GET("{service}/pre-authenticated-calls/status")
    fun getPreAuthenticatedCallStatus(
        @Path("service", encoded = true) service: String,
        @Header("Accept-Language") header: String,
        @Query("entrance_id") entranceId: String,
    ): n_2<CallStatus?>?

    @GET("{service}/pre-authenticated-calls/wait-time")
    fun getPreAuthenticatedWaitTime(
        @Path("service", encoded = true) service: String,
        @Header("Accept-Language") locale: String?,
        @Query("entrance_id") entranceId: String,
    ): n_2<ChannelWaitingTime?>?

    @GET("{service}/phone-calls/details")
    fun getPhoneCallDetails(@Path("service", encoded = true) service: String): n_2<ServiceCenterDetails?>?

    @POST("{service}/instant-meetings")
    fun createInstantMeeting(
        @Path("service", encoded = true) service: String,
        @Header("Accept-Language") locale: String?,
        @Query("type_of_meeting") type: String?,
    ): n_2<PexipConference?>?

    @GET("{service}/instant-meetings/status")
    fun getInstantMeetingStatus(
        @Path("service", encoded = true) service: String,
        @Header("Accept-Language") header: String,
    ): n_2<CallStatus?>?

    @GET("{service}/instant-meetings/wait-time")
    fun getInstantMeetingWaitTime(
        @Path("service", encoded = true) service: String,
        @Header("Accept-Language") locale: String?,
    ): n_2<ChannelWaitingTime?>?

    @DELETE("{service}/instant-meetings/{id}")
    fun cancelInstantMeeting(
        @Path("service", encoded = true) service: String,
        @Path("id") id: String?,
    ): a_2?
}
