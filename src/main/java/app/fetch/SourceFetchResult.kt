package app.fetch

import app.source.DataSource
import app.source.ScreenHost

/**
 * Fetch result that holds a single [ScreenHost] source.
 */

data class SourceFetchResult(
    val source: ScreenHost,
    val mimeType: String?,
    val dataSource: DataSource
) : FetchResult
