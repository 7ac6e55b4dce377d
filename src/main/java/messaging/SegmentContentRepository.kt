package messaging

import app.notice.AndroidVersionNotice

/**
 * Content published per market segment, such as the notes about app versions that should be
 * updated (soft note) or can no longer be used (hard note).
 */
interface SegmentContentRepository {
    /**
     * The version notes for the country [countryCode], app variant [variantId] and content
     * language [languageCode], or null when none are published.
     */
    suspend fun fetchVersionInfo(countryCode: String, variantId: Int, languageCode: String): AndroidVersionNotice?
}
