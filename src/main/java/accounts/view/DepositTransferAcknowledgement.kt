package accounts.view

import android.app.Activity
import android.os.Parcelable
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.navigation6.ActivityNavigator
import app.ui6.FragmentType
import java.io.Serializable
import kotlinx.parcelize.Parcelize

/**
 * The deposit transfer's result code when it hands back an acknowledgement to show (a rate
 * research or a campaign confirmation) instead of a plain RESULT_OK.
 */
const val RESULT_ACK = Activity.RESULT_FIRST_USER + 1

/** Extra of a RESULT_ACK result: the transfer acknowledgement (Serializable) for the rate research. */
const val TRANSFER_ACKNOWLEDGEMENT_KEY = "transfer_acknowledgement"

/** Extra of a RESULT_ACK result: the campaign the transfer took part in ([CampaignAcknowledgementData]). */
const val CAMPAIGN_TRANSFER_ACKNOWLEDGEMENT_KEY = "campaign_transfer_acknowledgement"

/** The deposit campaign a transfer joined, for its acknowledgement screen. */
@Parcelize
data class CampaignAcknowledgementData(
    val campaignId: String,
    val title: String?,
    val message: String?,
) : Parcelable

/** Opens [destination] with the transfer acknowledgement under [TRANSFER_ACKNOWLEDGEMENT_KEY]. */
internal fun Fragment.navigate(acknowledgement: Serializable, destination: FragmentType) {
    val context = context ?: return
    ActivityNavigator.instance.startActivity(context, destination, bundleOf(TRANSFER_ACKNOWLEDGEMENT_KEY to acknowledgement))
}

/** Opens [destination] with the campaign under [CAMPAIGN_TRANSFER_ACKNOWLEDGEMENT_KEY]. */
internal fun Fragment.navigate(campaign: CampaignAcknowledgementData, destination: FragmentType) {
    val context = context ?: return
    ActivityNavigator.instance.startActivity(context, destination, bundleOf(CAMPAIGN_TRANSFER_ACKNOWLEDGEMENT_KEY to campaign))
}
