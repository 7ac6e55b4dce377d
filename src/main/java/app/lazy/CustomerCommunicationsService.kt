/*
 * Provides alerts for the running build by calling getAlertsByVersion with a prefix resolved once
 * at construction.
 */
package app.lazy

import F8.n_2
import nb.common.config.AppVariant
import app.common.features.ServiceType
import notice.model.AlertsEnvelope

class CustomerCommunicationsService(
        private val variant: AppVariant,
        private val buildVersionProvider: LazyHolder,
        private val customerCommunicationsApi: CustomerCommunicationsApi
) : SettingsProvider2 {

    private val platformVersion: String by lazy { variant.versionName }
    private val prefix: String = ServiceType.serviceName(variant, ServiceType.CUSTOMER_COMMUNICATIONS)

    /**
     * Sends the holder's value as platform_version and the variant's versionName as app_version;
     * that value must be a String, or the cast throws.
     */
    override fun provide(): n_2<AlertsEnvelope> =
            customerCommunicationsApi.getAlertsByVersion(prefix, buildVersionProvider.lazyService.value as String, platformVersion)
}
