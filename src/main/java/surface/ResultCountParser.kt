package surface

import android.graphics.SurfaceTexture
import android.view.Surface
import app.util2.AppUtils
import coroutines.BeneficiarySearchPresenter
import coroutines.PreviewHost
import func.throwing.ThrowingFunction
import graphics.SurfaceReleaser
import network.ApiResponse
import java.util.Collections
import java.util.TreeSet

class ResultCountParser : PreviewHost.Callback, ThrowingFunction<ApiResponse<*>, Int> {
    override fun configure(request: BeneficiarySearchPresenter) {
        // The buffer size follows the requested resolution, so the producer draws at exactly that
        // size.
        val texture = SurfaceTexture(0)
        texture.setDefaultBufferSize(request.resolution.width, request.resolution.height)
        texture.detachFromGLContext()
        val surface = Surface(texture)
        // The surface and its texture go to the releaser together so both are released as a pair.
        request.provideSurface(surface, AppUtils.getSharedFileCache(), SurfaceReleaser(surface, texture))
    }

    // Reads the single "x-result-count" header as the number of results.
    @Throws(Exception::class)
    override fun apply(response: ApiResponse<*>): Int {
        val headers = response.envelope.headers
        // Header names are gathered case-insensitively, so "X-Result-Count" also counts as
        // present.
        val set = TreeSet(String.CASE_INSENSITIVE_ORDER)
        for (i in 0 until headers.size()) {
            set.add(headers.nameAt(i))
        }
        val unmodifiableSet = Collections.unmodifiableSet(set)
        // A missing or repeated header is rejected rather than picking one value.
        if (!unmodifiableSet.contains("x-result-count") ||
            headers.values("x-result-count").size != 1
        ) {
            throw Exception()
        }
        val x: Int
        try {
            // Non-numeric or out-of-range text such as "12a" or "3000000000" fails parsing and is
            // rethrown as a plain Exception.
            x = headers.values("x-result-count")[0].toInt()
        } catch (e: NumberFormatException) {
            throw Exception()
        }

        return x
    }
}
