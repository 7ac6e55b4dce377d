/*
 * A ViewModel that starts one background lookup of service information and version notes, and
 * exposes UI and message state as read-only flows. The mutable flows, the services and refreshJob
 * are internal, so ServiceInfoUpdate, which receives this ViewModel and the coroutine scope, can
 * read and update them. It also picks localized text by the variant's country and language order,
 * and its helpers match, normalize and parse version strings.
 */
package app.serviceinfo

import android.content.SharedPreferences
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.notice.ImportantInformationMessage
import app.notice.LocalizedText
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import messaging.MessageRepository
import messaging.SegmentContentRepository
import nb.common.config.AppVariant

class VersionCheckViewModel(
    internal val variant: AppVariant,
    internal val sharedPreferences: SharedPreferences,
    internal val serviceInfoService: MessageRepository,
    internal val versionInfoService: SegmentContentRepository,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) : ViewModel() {
    private val versionCache = VersionCache(0)
    /**
     * Every flag starts false. uiStateFlow is the read-only view, and new values come only from
     * assignments to this mutable flow.
     */
    internal val uiState = MutableStateFlow(
        State(
            isChecked = false,
            haveActiveMessages = false,
            shouldShowServiceInfo = false,
            haveBlockingNotifications = false,
        )
    )

    val uiStateFlow: StateFlow<State> = uiState.asStateFlow()
    internal val messageState = MutableStateFlow(
        MessageState(
            messages = emptyList(),
            haveBlockingNotifications = false,
        )
    )

    val messageStateFlow: StateFlow<MessageState> = messageState.asStateFlow()
    /**
     * checkServiceInfo launches only while this is null. Once a lookup has been assigned, later
     * calls do nothing.
     */
    internal var refreshJob: Job? = null

    /**
     * Looks up the service information and the version notes (ServiceInfoUpdate) on the IO dispatcher; while a
     * lookup is under way no other starts.
     */
    fun checkServiceInfo() {
        if (refreshJob == null) {
            // The job belongs to viewModelScope, so clearing the ViewModel cancels the lookup.
            refreshJob = viewModelScope.launch(ioDispatcher) { ServiceInfoUpdate(this@VersionCheckViewModel).update(this) }
        }
    }

    /** The text in the variant's language order, or "" when there is no text. */
    fun textOrEmpty(text: LocalizedText?): String = text?.let { formatVersionMessage(it) } ?: ""

    // Picks the first non-empty text, in the order preferred by the variant's country and language.
    fun formatVersionMessage(lo: LocalizedText): String {
        // For example, countryId 1 with order 4 tries Swedish, then English, then Finnish, and
        // falls through when a text is null or empty. Any countryId outside 0 to 3 throws, and the
        // message reports countryCode rather than the id.
        return when (variant.countryId()) {
            0 -> {
                if (variant.order() == 0) {
                    VersionHelper.firstNonBlank(lo.danish, lo.english)
                } else {
                    VersionHelper.firstNonBlank(lo.english, lo.danish)
                }
            }

            // Order 2 puts Finnish first, order 4 puts Swedish first, and every other order puts
            // English first.
            1 -> {
                when (variant.order()) {
                    2 ->
                        VersionHelper.firstNonBlank(lo.finnish, lo.english, lo.swedish)

                    4 ->
                        VersionHelper.firstNonBlank(lo.swedish, lo.english, lo.finnish)

                    else ->
                        VersionHelper.firstNonBlank(lo.english, lo.finnish, lo.swedish)
                }
            }

            2 -> {
                if (variant.order() == 3) {
                    VersionHelper.firstNonBlank(lo.norwegian, lo.english)
                } else {
                    VersionHelper.firstNonBlank(lo.english, lo.norwegian)
                }
            }

            3 -> {
                if (variant.order() == 4) {
                    VersionHelper.firstNonBlank(lo.swedish, lo.english)
                } else {
                    VersionHelper.firstNonBlank(lo.english, lo.swedish)
                }
            }

            else -> throw RuntimeException("Not supported country " + variant.countryCode())
        }
    }

    /**
     * Snapshots are immutable, so each change means emitting a new copy into uiState.
     */
    data class State(
        val isChecked: Boolean,
        val haveActiveMessages: Boolean,
        val shouldShowServiceInfo: Boolean,
        val haveBlockingNotifications: Boolean,
    )

    data class MessageState(
        val messages: List<ImportantInformationMessage>,
        val haveBlockingNotifications: Boolean,
    )

    object VersionHelper {
        /**
         * Only null and empty strings are skipped, so a whitespace-only value is returned. For
         * example, firstNonBlank(null, "", "x") gives "x", and it gives "" when nothing qualifies.
         */
        fun firstNonBlank(vararg values: String?): String {
            return values.firstOrNull { !it.isNullOrEmpty() }.orEmpty()
        }

        /**
         * Checks if the given app version is included in the given listed version.
         * For example, appVersion=1.2.3 would match listedVersion=1.2.
         */
        fun isVersionListed(appVersion: String, listedVersion: String): Boolean {
            // The appended dot keeps listed "1.2" from matching app version "1.20", because "1.20"
            // does not start with "1.2.".
            return appVersion.startsWith("$listedVersion.") || appVersion == listedVersion
        }
    }

    companion object {
        // e.g. p_android_1.101
        internal val ANDROID_VERSION_PATTERN = Regex(
            pattern = "^p_android_(\\d+(?:\\.\\d+)?)$",
            option = RegexOption.IGNORE_CASE,
        )

        /**
         * Normalizes a version string by removing all characters except digits and periods,
         * and ensures each segment is padded to at least 4 characters with leading zeros.
         * Every segment, including the last, is followed by a period.
         */
        fun normalizeVersion(version: String): String {
            // Letters, dashes and spaces are dropped, so "v1.2-beta" becomes "1.2".
            val cleaned = version.replace("[^\\d.]".toRegex(), "")
            // Only trailing empty segments are removed. "1.2." gives [1, 2], "" gives no segments
            // and returns "", and an empty middle segment in "1..2" becomes "0000".
            val segments = cleaned.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }
                .toTypedArray()
            val sb = StringBuilder()

            for (i in segments.indices) {
                // Segments are left-padded to four characters. "1.101" becomes "0001.0101.", so
                // equal-length segments of up to four digits compare as text in numeric order.
                while (segments[i].length <= 3) segments[i] = "0" + segments[i]
                sb.append("${segments[i]}.")
            }

            return sb.toString()
        }

        fun parseListedVersions(listedVersion: String?): Array<String> {
            return if (listedVersion != null) {
                // Whitespace is removed before splitting on commas, so " 1.2, 1.3 ," gives ["1.2",
                // "1.3"]. Trailing empties are dropped, "" gives an empty array, and ",,1" keeps
                // its leading empties.
                listedVersion
                    .replace("\\s+".toRegex(), "")
                    .split(",".toRegex())
                    .dropLastWhile { it.isEmpty() }
                    .toTypedArray()
            } else {
                arrayOf()
            }
        }
    }
}
