/*
 * Picks the text for a disturbance notice from a set of feature tags. When exactly one known
 * feature is tagged, it returns that feature's string; otherwise it returns the general string.
 */
package notifications4

import app.common.features.Feature
import faq.model.common.uitoolkit.R

object DisturbanceStringResolver {
    @JvmStatic
    fun getDisturbanceStringRes(allTags: Set<Feature>): Int {
        val matchingFeatures: MutableList<Feature> = ArrayList()
        for (tag in allTags) {
            // Keeps only tags that are the same instance as an entry of Feature.all; any tag not
            // found there is dropped.
            Feature.all.firstOrNull { it === tag }
                ?.let { matchingFeatures.add(it) }
        }

        val uniqueFeatures = matchingFeatures.toSet()

        // None or several features give null. For example, tags {LOANS, CARDS} that are both found
        // in Feature.all give the general text, while {LOANS} alone gives the loans text.
        val singleFeature = if (uniqueFeatures.size == 1) uniqueFeatures.first() else null

        return when (singleFeature) {
            Feature.ACCOUNTS -> R.string.Notifications_NC_Disturbance_Accounts
            Feature.BENEFICIARIES -> R.string.Notifications_NC_Disturbance_Beneficiaries
            Feature.CARDS -> R.string.Notifications_NC_Disturbance_Cards
            Feature.CHAT -> R.string.Notifications_NC_Disturbance_Chats
            Feature.INVESTMENTS -> R.string.Notifications_NC_Disturbance_Investments
            Feature.LOANS -> R.string.Notifications_NC_Disturbance_Loans
            Feature.MEETINGS -> R.string.Notifications_NC_Disturbance_Meetings
            Feature.MESSAGES -> R.string.Notifications_NC_Disturbance_Messages
            Feature.PAYMENTS -> R.string.Notifications_NC_Disturbance_Payments
            Feature.PRODUCT_STORE -> R.string.Notifications_NC_Disturbance_ProductStore
            else -> R.string.Notifications_NC_Disturbance_General
        }
    }
}
