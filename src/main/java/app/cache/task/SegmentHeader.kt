/*
 * Maps the variant's segment code to an uppercase segment name for x-App-Segment.
 */
package app.cache.task

import nb.common.config.AppVariant
import java.util.Locale

class SegmentHeader(variant: AppVariant) : HeaderInterceptor.Header {
    override val name: String       get() = "x-App-Segment"
    override val value: String       get() = segment
    private val segment: String

    init {
        // Code 0 gives "HH", and 1 or 2 gives "CORP". Any other code throws during construction,
        // which makes building ApiHttpClientFactory fail.
        segment =    when (val segmentCode = variant.segmentCode) {        0 ->      "hh"             1, 2 ->      "corp"             else ->  throw IllegalArgumentException("Unknown segment: $segmentCode")        }    .uppercase(Locale.ROOT)
    }

}
