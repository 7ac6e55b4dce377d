/*
 * Writes the fields of a fetched AnalyticCode into AnalyticsTracker data sources. For each key it
 * chooses whether to put or remove the value from the field's nullability and from the variant
 * read through the listener.
 */
package app.analytics3

import I8.e_2
import app.analytics2.AnalyticsTracker
import app.analytics2.AnalyticsKey

class ResultHandler(private val listener: AnalyticsEventListener) : e_2<AnalyticCode> {
    override fun accept(analyticCode: AnalyticCode) {
        val agreement = analyticCode.hashedAgreementId
        val pfmId = analyticCode.hashedAnalyticId
        val customer = analyticCode.hashedCustomerId
        val company = analyticCode.hashedCompanyId
        val user = analyticCode.hashedUserId
        val additional = analyticCode.hashedAdditionalAnalyticId

        val variant = listener.variant
        val country = variant.country

        // For country 1 with environment ordinal 1, the analytics id is removed even when present.
        // Otherwise a null id leaves any earlier value in place.
        if (country == 1 && variant.environment.ordinal == 1) {
            AnalyticsTracker.removeDataSource(AnalyticsKey.WA_USER_ANALYTICS_ID)
        } else if (pfmId != null) {
            AnalyticsTracker.putDataSource(AnalyticsKey.WA_USER_ANALYTICS_ID, pfmId)
        }
        // Unlike the analytics id, a null additional id clears the old value.
        if (additional != null) {
            AnalyticsTracker.putDataSource(AnalyticsKey.WA_USER_ANALYTICS_ID_DK_TEST, additional)
        } else {
            AnalyticsTracker.removeDataSource(AnalyticsKey.WA_USER_ANALYTICS_ID_DK_TEST)
        }
        // The company id is set or cleared only for country 1; other variants leave it untouched.
        if (variant.country == 1) {
            if (company != null) {
                AnalyticsTracker.putDataSource(AnalyticsKey.WA_USER_COMPANY_ID, company)
            } else {
                AnalyticsTracker.removeDataSource(AnalyticsKey.WA_USER_COMPANY_ID)
            }
        }
        // These three ids are non-nullable in AnalyticCode, so they are put unconditionally.
        AnalyticsTracker.putDataSource(AnalyticsKey.WA_USER_AGREEMENT_ID, agreement)
        AnalyticsTracker.putDataSource(AnalyticsKey.WA_USER_CUSTOMER_ID, customer)
        AnalyticsTracker.putDataSource(AnalyticsKey.WA_USER_USER_ID, user)

        // The demo flag is set here but not removed when isDemo is false.
        if (variant.isDemo) {
            AnalyticsTracker.putDataSource(AnalyticsKey.WA_SITE_DEMO, "true")
        }
    }
}
