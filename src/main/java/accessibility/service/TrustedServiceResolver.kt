/*
 * Decides whether the accessibility services on the device should produce a blocking state.
 * resolve parses a blacklist config from raw JSON. It first looks among the enabled services for
 * one whose installer matches trustedInstallSources. If none is found, it matches enabled and
 * installed services against blacklisted id prefixes and checks the installer of each match. When
 * a service is found and holder.variant.showServiceName is set, it logs the service name and emits
 * an AccessibilityBlocking state. In every other case it emits null.
 */
package accessibility.service

import app.events.BlockingState
import app.security.checks.InstallerSourceFinder
import kotlinx.coroutines.flow.FlowCollector
import logging.ServiceNameEvent
import security.AccessibilityServiceBlacklistConfig
import security.AccessibilityServiceInfoContainer

class TrustedServiceResolver(
    private val holder: AccessibilityHolder,
) {
    suspend fun resolve(flowCollector: FlowCollector<BlockingState?>, info: AccessibilityServiceInfoContainer, raw: String) {
        // If parsing or validate fails, the config falls back to
        // AccessibilityServiceBlacklistConfig.EMPTY instead of the error propagating.
        val blackListConfig = runCatching {
            val item: AccessibilityServiceBlacklistConfig = holder.gson.fromJson(raw, AccessibilityServiceBlacklistConfig::class.java)
            item.validate()
            item
        }.getOrDefault(AccessibilityServiceBlacklistConfig.EMPTY)

        val enabledServices = info.enabledServices
        val trustedSources = blackListConfig.trustedInstallSources
        val context = holder.context
        // The lookup is skipped when either list is empty, which leaves null so that the prefix
        // search below runs.
        val trustedVerifiedService = if (enabledServices.isEmpty() || trustedSources.isEmpty()) null else {
            InstallerSourceFinder.findTrustedAccessibilityService(
                packageManager = context.packageManager,
                accessibilityServices = enabledServices,
                trustedSources = trustedSources
            )
        }

        val trustedService = trustedVerifiedService ?: run {
            // distinct drops a service that appears in both lists, so it is checked only once.
            val serviceNames = (info.enabledServices + info.installedServices).distinct()
            val blacklisted = blackListConfig.blacklistedServices
            val trusted: List<String> = blackListConfig.trustedInstallSources
            // Each blacklisted entry becomes a lowercase regex anchored at the start of the
            // lowercased id, so an entry Abc matches the id abc.reader/.Service. The lazy sequence
            // stops at the first match that InstallerSourceFinder returns.
            if (blacklisted.isEmpty() || serviceNames.isEmpty())
                null
            else
                // Every service whose id starts with a blacklisted prefix is checked in order
                blacklisted.asSequence()
                    .flatMap { blacklistedName ->
                        serviceNames.asSequence().filter { serviceName ->
                            Regex("^${blacklistedName.lowercase()}").containsMatchIn(serviceName.id.lowercase())
                        }
                    }
                    .mapNotNull { serviceName ->
                        InstallerSourceFinder.findTrustedAccessibilityService(
                            packageManager = context.packageManager,
                            accessibilityServices = listOf(serviceName),
                            trustedSources = trusted
                        )
                    }
                    .firstOrNull()
        }

        if (holder.variant.showServiceName && trustedService != null) {
            val service = trustedService
            val applicationInfo = service.resolveInfo.serviceInfo.applicationInfo
            // The name prefers the application label, then the service id, then the service,
            // provider and activity names from resolveInfo, in that order.
            val name = applicationInfo?.let { context.packageManager.getApplicationLabel(it).toString() } ?: service.id ?: service.resolveInfo.serviceInfo.name ?: service.resolveInfo.providerInfo.name ?: service.resolveInfo.activityInfo.name
            val serviceName = "[${service.id}, $name]"
            val event = ServiceNameEvent(serviceName)
            holder.nonFatalLogger.log(event)

            val blockingState = BlockingState.AccessibilityBlocking(
                serviceInfo = run {
                    val blockedService = trustedService
                    val blockedAppInfo = blockedService.resolveInfo.serviceInfo.applicationInfo
                    val label = blockedAppInfo?.let { context.packageManager.getApplicationLabel(it).toString() } ?: blockedService.id ?: blockedService.resolveInfo.serviceInfo.name ?: blockedService.resolveInfo.providerInfo.name ?: blockedService.resolveInfo.activityInfo.name
                    label
                },
            )
            flowCollector.emit(blockingState)
        } else flowCollector.emit(null)
    }
}
