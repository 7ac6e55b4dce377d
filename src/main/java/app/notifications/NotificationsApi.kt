/*
 * Retrofit endpoints for push notification settings: register a device, force its re-registration,
 * sync consent statuses, list a device's subscriptions and update one subscription by type. Every
 * endpoint except the listing is a PUT with a JSON body, and the prefix is inserted unencoded so
 * it may hold slashes.
 */
package app.notifications

import F8.a_2
import F8.n_2
import app.account2.Device
import app.account2.PushRevocation
import app.account2.Subscription
import app.account2.SubscriptionsEnvelope
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

internal interface NotificationsApi {

    @PUT("{prefix}/device-registration")
    fun registerDevice(@Path("prefix", encoded = true) prefix: String,
                       @Body device: Device): a_2

    @PUT("{prefix}/sync-consent-statuses")
    fun syncConsentStatuses(@Path("prefix", encoded = true) prefix: String,
                            @Body request: PushRevocation): a_2

    @PUT("{prefix}/force-device-registration")
    fun forceDeviceRegistration(@Path("prefix", encoded = true) prefix: String,
                                @Body device: Device): a_2

    @PUT("{prefix}/settings/subscriptions/{subscription}")
    fun updateSubscription(@Path("prefix", encoded = true) prefix: String,
                           @Path("subscription") subscriptionType: String,
                           @Body subscription: Subscription): a_2

    @GET("{prefix}/settings/subscriptions")
    fun getSubscriptions(@Path("prefix", encoded = true) prefix: String,
                         @Query("deviceId") deviceId: String): n_2<SubscriptionsEnvelope>
}
