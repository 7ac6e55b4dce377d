package credentials

import com.google.gson.annotations.SerializedName
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.util.concurrent.TimeUnit

/**
 * A bank login at the aggregation backend: which provider it belongs to, its [status], when it
 * last fetched data and when its consent session ends (both in epoch millis, 0 when unknown).
 */
data class Credential(
    @SerializedName("id")
    val id: String,
    @SerializedName("provider_id")
    val providerId: String,
    @SerializedName("provider_name")
    val providerName: String,
    @SerializedName("status")
    val status: ProviderStatus?,
    @SerializedName("last_updated")
    val lastUpdatedMillis: Long = 0L,
    @SerializedName("session_expiry_date")
    val expiryMillis: Long = 0L,
) {
    /** The consent session has ended: the backend says so, or its expiry time has passed. */
    val isExpired: Boolean
        get() = status == ProviderStatus.SESSION_EXPIRED ||
            (expiryMillis != 0L && expiryMillis <= System.currentTimeMillis())

    /** The consent session ends within [EXPIRY_WARNING_DAYS] days and has not ended yet. */
    val isAboutToExpire: Boolean
        get() = !isExpired && expiryMillis != 0L &&
            expiryMillis - System.currentTimeMillis() <= TimeUnit.DAYS.toMillis(EXPIRY_WARNING_DAYS)

    /** The last update went through. */
    val isActive: Boolean
        get() = status == ProviderStatus.UPDATED

    /** The backend is logging in or fetching data right now. */
    val isUpdating: Boolean
        get() = status?.isInProgress == true

    /** The day the credential's data was last fetched, from which its history is shown; null when unknown. */
    fun startDate(): LocalDate? =
        if (lastUpdatedMillis == 0L) null
        else Instant.ofEpochMilli(lastUpdatedMillis).atZone(ZoneId.systemDefault()).toLocalDate()

    companion object {
        const val EXPIRY_WARNING_DAYS = 7L
    }
}
