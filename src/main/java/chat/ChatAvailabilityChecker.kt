package chat

import F8.n_2
import app.browser.ChatStatusHolder
import app.common.features.FeatureFlags
import app.dispatch.ServiceStatusMapper
import nb.common.config.AppVariant
import permissions.UserAuthorisationPermissions

/**
 * Whether the chat behind an entrance is open: its service status and waiting time from the chat
 * options cache, paired into one [ChatStatusHolder]. An alternate-language request marks the
 * holder as not in the primary language.
 */
class ChatAvailabilityChecker(
    private val userAuthorisationPermissions: UserAuthorisationPermissions,
    private val chatOptionsCache: CacheWrapper,
    private val features: FeatureFlags,
    val variant: AppVariant
) {

    fun getAvailability(entranceId: String, loadFromCache: Boolean, alternateSessionId: Boolean): n_2<ChatStatusHolder> =
        n_2.t(
            chatOptionsCache.getServiceStatus(entranceId, loadFromCache, alternateSessionId),
            chatOptionsCache.getWaitingTime(entranceId, loadFromCache, alternateSessionId),
            ServiceStatusMapper(alternateSessionId)::apply
        )
}
