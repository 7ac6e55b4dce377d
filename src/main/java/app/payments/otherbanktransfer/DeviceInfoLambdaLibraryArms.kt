// The kind-2 arm of DeviceInfoLambda merged in by R8 from Compose UI's font resolver (its typeface request
// copy, with the minified resolver R1.p_2 and the file-internal TypefaceRequest), moved out because it
// compiles only inside that library; no app code builds a DeviceInfoLambda of kind 2.
package app.payments.otherbanktransfer

import R1.p_2
import androidx.compose.ui.text.font.TypefaceRequest

/** The Compose font part of DeviceInfoLambda, moved verbatim; data as in DeviceInfoLambda. */
internal class DeviceInfoLambdaLibraryArms(private val data: Any) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        val typefaceRequest = p1 as TypefaceRequest
        // Copies the request with its first argument set to null, keeping weight, style,
        // synthesis and cache key.
        val request = TypefaceRequest(
            null,
            typefaceRequest.fontWeight,
            typefaceRequest.fontStyle,
            typefaceRequest.fontSynthesis,
            typefaceRequest.resourceLoaderCacheKey,
        )
        val typeface = (data as p_2).b(request).value
        return typeface
    }
}
