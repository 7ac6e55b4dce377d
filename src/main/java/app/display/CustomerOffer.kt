/*
 * Holds one offer parsed from data keyed by the SerializedName names. The internal no-argument
 * constructor and the private setters leave nothing in this class that assigns the lateinit fields
 * after construction. equals, hashCode and toString all cover the same eight fields, private ones
 * included. Because equals and hashCode use the same fields, equal offers always hash equally.
 */
package app.display

import com.google.gson.annotations.SerializedName
/**
 * Fields are lateinit and filled through their SerializedName names; equals, hashCode and toString throw
 * UninitializedPropertyAccessException if any lateinit field was never set.
 */
class CustomerOffer internal constructor() {
    @SerializedName("proposition_id")
    lateinit var propositionId: String
        private set

    @SerializedName("placement_id")
    lateinit var placementId: String
        private set

    @SerializedName("activity_id")
    private lateinit var activityId: String

    @SerializedName("offer_name")
    lateinit var offerName: String
        private set

    @SerializedName("content_id")
    lateinit var contentId: String
        private set

    @SerializedName("params")
    private lateinit var params: Map<String, Any>

    @SerializedName("wa_campaign_1to1")
    private lateinit var waCampaign1to1: String

    /**
     * Starts as false when the no-argument constructor runs, and keeps that value if parsing never
     * assigns it.
     */
    @SerializedName("blocking")
    private var blocking: Boolean = false
    /**
     * Checks fields in declaration order and returns false at the first mismatch. Two offers that
     * differ only in a private field such as params or blocking are therefore unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is CustomerOffer) {
            return false
        }
        if (propositionId != other.propositionId) {
            return false
        }
        if (placementId != other.placementId) {
            return false
        }
        if (activityId != other.activityId) {
            return false
        }
        if (offerName != other.offerName) {
            return false
        }
        if (contentId != other.contentId) {
            return false
        }
        // params is a Map, so != compares its entries by content rather than by identity.
        if (params != other.params) {
            return false
        }
        if (waCampaign1to1 != other.waCampaign1to1) {
            return false
        }
        return if (blocking != other.blocking) {
            false
        } else true
    }

    /**
     * Folds the eight field hashes as ((h1*31+h2)*31+h3)... up to h8, and Int overflow wraps
     * silently. blocking adds Boolean's hash: 1231 for true, 1237 for false.
     */
    override fun hashCode(): Int {
        var result = propositionId.hashCode()
        result = 31 * result + placementId.hashCode()
        result = 31 * result + activityId.hashCode()
        result = 31 * result + offerName.hashCode()
        result = 31 * result + contentId.hashCode()
        result = 31 * result + params.hashCode()
        result = 31 * result + waCampaign1to1.hashCode()
        result = 31 * result + blocking.hashCode()
        return result
    }

    /**
     * Includes the private fields, and params is rendered by the map's own toString.
     */
    override fun toString(): String {
        return ("CustomerOffer(propositionId=" + propositionId + ", "
                + "placementId=" + placementId + ", "
                + "activityId=" + activityId + ", "
                + "offerName=" + offerName + ", "
                + "contentId=" + contentId + ", "
                + "params=" + params + ", "
                + "waCampaign1To1=" + waCampaign1to1 + ", "
                + "blocking=" + blocking + ")")
    }
}
