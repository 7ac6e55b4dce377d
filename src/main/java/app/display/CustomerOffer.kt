package app.display

import i7.b_2

/**
 * Fields are lateinit and filled through their b_2 names; equals, hashCode and toString throw
 * UninitializedPropertyAccessException if any lateinit field was never set.
 */
class CustomerOffer internal constructor() {
    @b_2("proposition_id")
    lateinit var propositionId: String
        private set

    @b_2("placement_id")
    lateinit var placementId: String
        private set

    @b_2("activity_id")
    private lateinit var activityId: String

    @b_2("offer_name")
    lateinit var offerName: String
        private set

    @b_2("content_id")
    lateinit var contentId: String
        private set

    @b_2("params")
    private lateinit var params: Map<String, Any>

    @b_2("wa_campaign_1to1")
    private lateinit var waCampaign1to1: String

    @b_2("blocking")
    private var blocking: Boolean = false
    /**
     * Compares every field, private ones included; keep this list in step with hashCode so equal
     * offers always hash alike.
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

    override fun hashCode(): Int {
        // Each field is folded in as 31 * result + its hash; Int overflow just wraps around.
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
