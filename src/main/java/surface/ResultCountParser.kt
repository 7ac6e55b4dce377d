/*
 * Serves two separate roles. As a CameraX surface provider, it backs each preview request with an
 * offscreen SurfaceTexture. As an RxJava function, it turns an HTTP response into the integer from
 * its result count header. concatThree is an unrelated string helper.
 */
package surface

import android.graphics.SurfaceTexture
import android.view.Surface
import androidx.camera.core.Preview
import androidx.camera.core.SurfaceRequest
import androidx.camera.core.impl.utils.executor.CameraXExecutors
import io.reactivex.rxjava3.functions.Function
import java.util.Collections
import java.util.TreeSet
import retrofit2.Response

class ResultCountParser : Preview.SurfaceProvider, Function<Response<*>, Int> {
    override fun onSurfaceRequested(request: SurfaceRequest) {
        val texture = SurfaceTexture(0)
        texture.setDefaultBufferSize(request.resolution.width, request.resolution.height)
        // The texture is sized to the requested resolution and detached from its GL context. When
        // CameraX reports the request finished, the callback releases the surface and then the
        // texture on the direct executor.
        texture.detachFromGLContext()
        val surface = Surface(texture)
        request.provideSurface(surface, CameraXExecutors.directExecutor()) {
            surface.release()
            texture.release()
        }
    }

    // Reads the single "x-result-count" header as the number of results.
    @Throws(Exception::class)
    override fun apply(response: Response<*>): Int {
        val headers = response.raw().headers
        // Header names go into a case-insensitive set, so "X-Result-Count" also matches. A
        // missing, repeated or non-integer header raises a plain Exception.
        val set = TreeSet(String.CASE_INSENSITIVE_ORDER)
        for (i in 0 until headers.size) {
            set.add(headers.name(i))
        }
        val unmodifiableSet = Collections.unmodifiableSet(set)
        if (!unmodifiableSet.contains("x-result-count") ||
            headers.values("x-result-count").size != 1
        ) {
            throw Exception()
        }
        val x: Int
        try {
            x = headers.values("x-result-count")[0].toInt()
        } catch (e: NumberFormatException) {
            throw Exception()
        }

        return x
    }

    companion object {
        /** Joins three pieces in order, as a StringBuilder would (null reads as "null"). */
        @JvmStatic
        fun concatThree(first: String?, second: String?, third: String?): String =
            StringBuilder().append(first).append(second).append(third).toString()
    }
}
