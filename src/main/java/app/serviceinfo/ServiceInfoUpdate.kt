/*
 * Builds the messages for the version-check screen from two sources fetched in parallel:
 * service-info items filtered by their tags, and a version notice found by comparing VERSION with
 * the hard and soft note lists. Each fetch runs as an async child of the caller's scope with a
 * 15-second timeout, and any thrown error turns it into an empty list, so one failing source does
 * not hide the other. The combined list is checked against message ids stored in shared
 * preferences, and the results are written to the view model's uiState and messageState flows.
 */
package app.serviceinfo

import android.os.Build
import app.notice.GroundsOfDisputeData
import app.notice.ImportantInformationMessage
import app.support2.CommonUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withTimeout
import faq.model.common.uitoolkit.R

/**
 * Keeps no state of its own. All services, inputs and output flows come from the given view model.
 */
internal class ServiceInfoUpdate(
    private val viewModel: VersionCheckViewModel
) {
    /**
     * Suspends until both fetches finish, then writes state. Both child coroutines belong to the
     * caller's scope, so cancelling that scope cancels them too.
     */
    suspend fun update(scope: CoroutineScope) {
        val um = viewModel
        val serviceInfoDeferred = scope.async {
            try {
                // A timeout throws here, and the catch below returns an empty list. The same
                // happens for an unknown country or a failed fetch.
                withTimeout(15_000) {
                    // The id sent to the service depends on flavor and country: flavor 0 uses one
                    // set of ids and any other flavor uses the other. A country index outside 0 to
                    // 3 throws.
                    val deviceId = when (um.variant.flavor()) {
                        0 -> {
                            val c = um.variant
                            when (c.countryIndex) {
                                0 -> 123
                                1 -> 125
                                2 -> 127
                                3 -> 121
                                else -> throw IllegalArgumentException("unknown country: ${c.countryName()}")
                            }
                        }
                        else -> {
                            val c = um.variant
                            when (c.countryIndex) {
                                0 -> 122
                                1 -> 124
                                2 -> 126
                                3 -> 120
                                else -> throw IllegalArgumentException("unknown country: ${c.countryName()}")
                            }
                        }
                    }

                    val result = um.serviceInfoService.fetchServiceInfo(deviceId)
                    val messages = mutableListOf<ImportantInformationMessage>()
                    val serviceInfo = result
                    // A null result or a null item list gives no messages. Items whose title and
                    // message are both empty are dropped before their tags are read.
                    serviceInfo?.items?.forEach { item ->
                        val title = um.textOrEmpty(item.title)
                        val message = um.textOrEmpty(item.message)

                        if (title.isNotEmpty() || message.isNotEmpty()) {
                            var tagsOk = false
                            var tagSeenVersion = false

                            // Returning from the lambda only skips to the next tag. Once tagsOk is
                            // set, later tags cannot clear it.
                            item.tags!!.forEach { tag ->
                                val match = VersionCheckViewModel.ANDROID_VERSION_PATTERN.find(tag.trim())
                                val appliesToVersion = match?.let { matchResult ->
                                    tagSeenVersion = true
                                    // A tag that matches the pattern but has no first group counts
                                    // as a version tag that does not apply.
                                    val tagVersion = matchResult.groupValues.getOrNull(1) ?: return@let null
                                    // Only a single-part version maps to an API level. A captured
                                    // 12 gives 31, while 12.1 splits into two parts, gives null
                                    // and never applies.
                                    val androidApiLevel = tagVersion.split('.').singleOrNull()?.let { apiVersion ->
                                        when (apiVersion) {
                                            "5" -> 21
                                            "6" -> 23
                                            "7" -> 24
                                            "8" -> 26
                                            "9" -> 28
                                            "10" -> 29
                                            "11" -> 30
                                            "12" -> 31
                                            "13" -> 33
                                            "14" -> 34
                                            else -> null
                                        }
                                    }
                                    // Android 12L (API 32) is treated as Android 12
                                    val currentSdk = if (Build.VERSION.SDK_INT == Build.VERSION_CODES.S_V2) {
                                        Build.VERSION_CODES.S
                                    } else {
                                        Build.VERSION.SDK_INT
                                    }
                                    // Example: on an API 32 device currentSdk is 31, so a tag
                                    // capturing 12 applies. An unmapped value such as 15 never
                                    // applies.
                                    androidApiLevel != null && androidApiLevel == currentSdk
                                } ?: false
                                if (appliesToVersion) {
                                    tagsOk = true
                                    return@forEach
                                }
                            }

                            // An item passes if a version tag matched this device, or if it has no
                            // version tag at all and some tag contains android. An item tagged
                            // only for other Android versions is left out.
                            val tagsMatch = tagsOk || (!tagSeenVersion && item.tags!!.any { tag ->
                                tag.trim().contains("android")
                            })

                            if (tagsMatch) {
                                // Any tag containing block as a substring marks the message
                                // blocking.
                                val isBlocking = item.tags!!.any { tag ->
                                    tag.trim().contains("block")
                                }
                                messages.add(
                                    ImportantInformationMessage(
                                        id = item.id,
                                        status = item.status,
                                        titleText = title,
                                        messageText = message,
                                        isBlocking = isBlocking
                                    )
                                )
                            }
                        }
                    }
                    messages
                }
            } catch (error: Throwable) {
                error.message?.let {}
                emptyList()
            }
        }

        // Runs alongside the service-info fetch. The language code follows the country index, and
        // an unsupported index throws into the catch.
        val versionCheckDeferred = scope.async {
            try {
                withTimeout(15_000) {
                    val countryCode = um.variant.countryName()
                    val variantId = um.variant.variantId
                    val languageCode = when (um.variant.countryIndex) {
                        0 -> "da"
                        1 -> "fi"
                        2 -> "nb"
                        3 -> "sv"
                        else -> throw IllegalArgumentException("Unsupported country: ${um.variant.countryIndex}")
                    }

                    val result = um.versionInfoService.fetchVersionInfo(countryCode, variantId, languageCode)
                    val versionInfo = result
                    if (versionInfo == null) {
                        emptyList()
                    } else {
                        val hardNoteVersions = VersionCheckViewModel.parseListedVersions(versionInfo.getHardNote())
                        var blockingVersion = false

                        // Versions at or below the lowest hard-note version are blocked
                        if (hardNoteVersions.isNotEmpty()) {
                            // Sorting the pair and taking the first means a tie also blocks. So a
                            // VERSION equal to the lowest hard-note version counts as blocked,
                            // using the natural order of the normalized values.
                            val normalizedVersion = VersionCheckViewModel.normalizeVersion(VERSION)
                            val normalizedHardNotes = hardNoteVersions.map { versionString ->
                                VersionCheckViewModel.normalizeVersion(versionString)
                            }.sorted()

                            if (listOf(normalizedVersion, normalizedHardNotes[0]).sorted()[0] == normalizedVersion) {
                                blockingVersion = true
                            }
                        }

                        // Any hard-note entry that isVersionListed accepts for VERSION also
                        // blocks, whatever its position in the list.
                        hardNoteVersions.forEach { versionString ->
                            if (VersionCheckViewModel.VersionHelper.isVersionListed(VERSION, versionString)) {
                                blockingVersion = true
                            }
                        }

                        val softNoteVersions = VersionCheckViewModel.parseListedVersions(versionInfo.getSoftNote())
                        val showSoftNote = softNoteVersions.any { versionString ->
                            VersionCheckViewModel.VersionHelper.isVersionListed(VERSION, versionString)
                        }

                        when {
                            // Blocking wins over a soft note, so a version can get at most one
                            // notice. Both notices use id -1.
                            showSoftNote && !blockingVersion -> listOf(
                                ImportantInformationMessage(
                                    id = -1,
                                    status = GroundsOfDisputeData.INFO,
                                    titleTextId = R.string.Login_VersionInformationTitle,
                                    messageTextId = R.string.Login_VersionInformationMessage,
                                    actionLabelId = R.string.Login_VersionInformationLinkAndroid,
                                    isBlocking = false
                                )
                            )

                            blockingVersion -> listOf(
                                ImportantInformationMessage(
                                    id = -1,
                                    status = GroundsOfDisputeData.CRITICAL,
                                    titleTextId = R.string.Login_VersionInformationTitle,
                                    messageTextId = R.string.error_VersionInformationHardNote,
                                    actionLabelId = R.string.Login_VersionInformationLinkAndroid,
                                    isBlocking = true
                                )
                            )

                            else -> emptyList()
                        }
                    }
                }
            } catch (error: Throwable) {
                error.message?.let {}
                emptyList()
            }
        }

        // Each deferred already catches its own errors. flatten concatenates the two lists.
        val combined = CommonUtils.awaitAll(serviceInfoDeferred, versionCheckDeferred)
        val messages = combined.flatten()
        // One blocking message from either source makes the whole result blocking.
        val hasBlockingMessage = messages.firstOrNull { it.isBlocking } != null

        // The previous set has to be read before the current ids overwrite it. The stored set is
        // replaced, not merged. Example: stored {5, -1} and current {5, 7} give hasUnseen true and
        // store {5, 7}.
        val seenIds = messages.mapTo(mutableSetOf()) { it.id.toString() }
        val previousSeen = um.sharedPreferences.getStringSet(SEEN_KEY, emptySet())!!
        um.sharedPreferences.edit().putStringSet(SEEN_KEY, seenIds).apply()
        val hasUnseen = seenIds.toMutableSet().apply { removeAll(previousSeen.toSet()) }.isNotEmpty()

        // Service info is shown when a new id appeared, or when a blocking message exists even if
        // every id was seen before.
        um.uiState.update { state ->
            state.copy(
                isChecked = true,
                haveActiveMessages = messages.isNotEmpty(),
                shouldShowServiceInfo = hasUnseen || hasBlockingMessage,
                haveBlockingNotifications = hasBlockingMessage
            )
        }

        um.messageState.update { state ->
            state.copy(messages = messages.toList(), haveBlockingNotifications = hasBlockingMessage)
        }

        // Clears the job reference once the update reaches its end.
        um.refreshJob = null
    }

    private companion object {
        /**
         * Fixed app version string that the hard and soft note lists are compared against.
         */
        private const val VERSION = "4.25.1.4003251"
        /**
         * Preferences key for the string set of message ids from the last update.
         */
        private const val SEEN_KEY = "serviceinfo_seen_notifications"
    }
}
