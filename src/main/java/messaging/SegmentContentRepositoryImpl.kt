package messaging

import app.notice.AndroidVersionNotice

/** Reads the segment content through [api]; a segment with nothing published gives null. */
class SegmentContentRepositoryImpl(private val api: SegmentContentApi) : SegmentContentRepository {

    override suspend fun fetchVersionInfo(countryCode: String, variantId: Int, languageCode: String): AndroidVersionNotice? {
        val response = api.getVersionInfo(countryCode, variantId, languageCode)
        return if (response.isSuccessful) response.body() else null
    }
}
