/*
 * Models one notification that arrives as JSON through Gson, travels between Android components as
 * a Parcel, and is marked read in place. Its raw parameters string is parsed on each call into
 * either a message thread or template data, and the template data decides the type before the
 * source string is tried. Fields marked transient never come from JSON; they are set only by the
 * constructor or the parcel. Parcel writing and reading must keep the same field order.
 */
package notifications3

import android.os.Parcel
import android.os.Parcelable
import app.callbacks4.ActionCallback
import app.common.features.ExpandableState
import app.common.features.Feature
import java.util.Objects
import com.google.gson.annotations.SerializedName
import com.google.gson.Gson
import json2.JsonException
import com.google.gson.reflect.TypeToken
@Suppress("TooManyFunctions")
class NotificationItem : ActionCallback, Parcelable {
    @SerializedName("notification_id")
    val notificationId: Int

    @SerializedName("source")
    private val source: String

    /**
     * Changed only through markAsRead; it also takes part in equals and hashCode, so changing it
     * alters an item's hash while it sits in a hash-based collection.
     */
    @SerializedName("status")
    internal var status: String

    /**
     * Raw JSON text kept unparsed; each parse method and derived property decodes it again with a
     * fresh Gson.
     */
    @SerializedName("parameters")
    private val parameters: String?

    @SerializedName("created_at")
    val createdAt: Long

    /**
     * Gson skips transient fields by default, so these four and descriptionText stay out of JSON
     * mapping.
     */
    @Transient
    val disturbanceMessageTags: Set<Feature>

    @Transient
    val disturbanceMessageLevel: ExpandableState.MessageSeverity?

    @Transient
    val offerTitle: String?

    @Transient
    val offerCampaignId: String?

    constructor(
        notificationId: Int,
        source: String,
        status: String = "READ",
        parameters: String? = null,
        createdAt: Long = 0L,
        disturbanceMessageTags: Set<Feature> = emptySet(),
        disturbanceMessageLevel: ExpandableState.MessageSeverity? = null,
        offerTitle: String? = null,
        offerCampaignId: String? = null,
        descriptionText: String,
    ) {
        this.status = status
        this.descriptionText = descriptionText
        this.notificationId = notificationId
        this.source = source
        this.parameters = parameters
        this.createdAt = createdAt
        this.disturbanceMessageLevel = disturbanceMessageLevel
        this.disturbanceMessageTags = disturbanceMessageTags
        this.offerTitle = offerTitle
        this.offerCampaignId = offerCampaignId
    }

    /**
     * A null parameters string yields null from Gson; only a JsonException is turned into null
     * here, other exceptions propagate.
     */
    fun parseParameters(): NotificationMessageThread? =
        try {
            Gson().fromJson(parameters, com.google.gson.reflect.TypeToken.get(NotificationMessageThread::class.java))
        } catch (e: JsonException) {
            null
        }

    fun parseTemplateData(): NotificationTemplateData? =
        try {
            Gson().fromJson(parameters, com.google.gson.reflect.TypeToken.get(NotificationTemplateData::class.java))
        } catch (e: JsonException) {
            null
        }

    /**
     * Order matters: template data wins, then a case-insensitive source match, then NOT_SUPPORTED.
     * E.g. template_id "new_message" gives NEW_MESSAGE whatever the source; an unknown template id
     * with a source equal to some type's source ignoring case gives that type.
     */
    fun resolveType(): NotificationType =
        parseTemplateData()?.resolveType()
            ?: NotificationType.allTypes.firstOrNull {
                it.source.equals(source, ignoreCase = true)
            } ?: NotificationType.NOT_SUPPORTED

    /** The notification's type, as [resolveType] gives it. */
    val type: NotificationType
        get() = resolveType()

    /** Same as [notificationId]. */
    val id: Int
        get() = notificationId

    /** The campaign id of an offer notification, [offerCampaignId]. */
    val offerId: String?
        get() = offerCampaignId

    /** The message thread its parameters describe, as [parseParameters] gives it. */
    val messageThread: NotificationMessageThread?
        get() = parseParameters()

    override fun perform() {
        // Deserialized JSON may leave these fields null despite their types.
        Objects.requireNonNull(source)
        Objects.requireNonNull(status)
    }

    /**
     * Sets status to the same value the constructor uses as its default.
     */
    fun markAsRead() {
        this.status = "READ"
    }

    /**
     * Fields are written in a fixed order that createFromParcel reads back one for one; tags go as
     * a count then each enum name, so tags {A, B} write 2, "A", "B", and the severity goes as 0
     * for null or 1 followed by its name.
     */
    override fun writeToParcel(
        dest: Parcel,
        flags: Int,
    ) {
        dest.writeInt(notificationId)
        dest.writeString(source)
        dest.writeString(status)
        dest.writeString(parameters)
        dest.writeLong(createdAt)
        dest.writeInt(disturbanceMessageTags.size)
        for (i in disturbanceMessageTags) {
            dest.writeString(i.name)
        }
        if (disturbanceMessageLevel == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(disturbanceMessageLevel.name)
        }
        dest.writeString(offerTitle)
        dest.writeString(offerCampaignId)
        dest.writeString(descriptionText)
    }

    override fun describeContents(): Int = 0

    /**
     * Compares all ten stored fields, including status, so the same notification before and after
     * markAsRead is not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NotificationItem) return false

        if (notificationId != other.notificationId) return false
        if (source != other.source) return false
        if (status != other.status) return false
        if (parameters != other.parameters) return false
        if (createdAt != other.createdAt) return false
        if (disturbanceMessageTags != other.disturbanceMessageTags) return false
        if (disturbanceMessageLevel != other.disturbanceMessageLevel) return false
        if (offerTitle != other.offerTitle) return false
        if (offerCampaignId != other.offerCampaignId) return false
        if (descriptionText != other.descriptionText) return false

        return true
    }

    override fun hashCode(): Int {
        var result = notificationId
        result = 31 * result + source.hashCode()
        result = 31 * result + (status?.hashCode() ?: 0)
        result = 31 * result + (parameters?.hashCode() ?: 0)
        result = 31 * result + createdAt.hashCode()
        result = 31 * result + disturbanceMessageTags.hashCode()
        result = 31 * result + (disturbanceMessageLevel?.hashCode() ?: 0)
        result = 31 * result + (offerTitle?.hashCode() ?: 0)
        result = 31 * result + (offerCampaignId?.hashCode() ?: 0)
        result = 31 * result + descriptionText.hashCode()
        return result
    }

    override fun toString(): String =
        "NotificationItem(notificationId=$notificationId, source=$source, status=$status, parameters=$parameters, createdAt=$createdAt, disturbanceMessageTags=$disturbanceMessageTags, disturbanceMessageLevel=$disturbanceMessageLevel, offerTitle=$offerTitle, offerCampaignId=$offerCampaignId, descriptionText=$descriptionText)"

    class NotificationItemCreator : Parcelable.Creator<NotificationItem> {
        override fun createFromParcel(parcel: Parcel): NotificationItem {
            val notificationId = parcel.readInt()
            // Non-null fields use !!, so a parcel holding null for source, status or
            // descriptionText throws here.
            val source = parcel.readString()!!
            val status = parcel.readString()!!
            val parameters = parcel.readString()
            val createdAt = parcel.readLong()
            val disturbanceMessageTagsLongCount = parcel.readInt()
            val tempDisturbanceMessageTags = mutableSetOf<Feature>()
            for (i in 0 until disturbanceMessageTagsLongCount) {
                // valueOf throws IllegalArgumentException if a written name matches no Feature
                // constant.
                tempDisturbanceMessageTags.add(Feature.valueOf(parcel.readString()!!))
            }
            val disturbanceMessageLevel =
                if (parcel.readInt() == 0) {
                    null
                } else {
                    ExpandableState.MessageSeverity.valueOf(parcel.readString()!!)
                }
            val offerTitle = parcel.readString()
            val offerCampaignId = parcel.readString()
            val descriptionText = parcel.readString()!!
            return NotificationItem(
                notificationId,
                source,
                status,
                parameters,
                createdAt,
                tempDisturbanceMessageTags,
                disturbanceMessageLevel,
                offerTitle,
                offerCampaignId,
                descriptionText,
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<NotificationItem>(size)
    }

    /**
     * Declared after the nested creator but assigned in the constructor; unlike the other
     * transient fields it is non-null, and it is still parcelled, compared and hashed.
     */
    @Transient
    val descriptionText: String

    companion object {
        /**
         * JvmField makes CREATOR a static field, which Android's Parcelable loading looks up by
         * that name.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<NotificationItem> = NotificationItemCreator()
    }
}
