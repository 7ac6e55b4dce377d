/*
 * Options for one disturbance-message request. Only screenPath is required, and the defaults use
 * the default tags, no forced refresh and no delay, and include Osia and seen messages with
 * tracking on.
 */
package app.list

import app.common.features.Feature

public data class GetDisturbanceMessagesUseCaseParameters(public val screenPath: String, public val messageTags: List<Feature> = Feature.DEFAULT_TAGS, public val forceRefresh: Boolean = false, public val delay: Long = 0L, public val includeOsiaMessages: Boolean = true, public val returnSeenMessages: Boolean = true, public val returnError: Boolean = false, public val trackDisturbances: Boolean = true)
