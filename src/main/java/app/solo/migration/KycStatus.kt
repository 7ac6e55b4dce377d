package app.solo.migration

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * KYC status.
 *
 * @property isPrompt Indicates whether the Kyc status is a prompt or not
 * @property title Title of the prompt
 * @property body Body text of the prompt
 * @property isBlocking Whether the KYC is blocking
 * @property link The link text from KYC status
 * @property actionText The KYC action text
 * @property recommendationId The recommendation Id
 * @property ctaId The CTA Id
 * @property campaignType The campaign type
 * @property shouldAppendTokenToLink Indicates whether we should append the subject token on the base link
 */
@Parcelize
data class KycStatus(
    @SerializedName("prompt")
    val isPrompt: Boolean,
    @SerializedName("title")
    val title: String?,
    @SerializedName("body")
    val body: String?,
    @SerializedName("blocking")
    val isBlocking: Boolean,
    @SerializedName("link")
    val link: String?,
    @SerializedName("action_text")
    val actionText: String?,
    @SerializedName("recommendation_id")
    val recommendationId: String?,
    @SerializedName("cta_id")
    val ctaId: String?,
    @SerializedName("campaign_type")
    val campaignType: String?,
    @SerializedName("append_subject_token_to_link")
    val shouldAppendTokenToLink: Boolean
) : Parcelable
