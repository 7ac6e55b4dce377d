/*
 * Maps a res: request to a raw resource by reflection on the host package's R class and wraps its
 * bytes in a 200 response; any lookup or read failure yields null.
 */
package webview

import android.content.Context
import android.content.res.Resources
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import java.io.ByteArrayInputStream
import java.io.IOException

class ResourceResolver(
    private val context: Context,
) {

    // Serves res://<package>/<type>/<name>.<ext> requests from the app's raw resources
    fun resolve(request: WebResourceRequest): WebResourceResponse? {
        if (request.url.scheme != "res") return null

        // A URL without a host falls back to the app's own package name.
        val host = request.url.host ?: context.packageName.orEmpty()
        val path = request.url.path.orEmpty()

        // Example: the path /raw/help_style.css gives type raw, name help_style and ext css; a
        // path with no match leaves all three empty.
        val match = "/([a-z]+)/([a-z_][a-z0-9_]*)\\.([a-z]+)*"
            .toRegex()
            .find(path)

        val groups = match?.groupValues

        val type = groups?.get(1).orEmpty()
        val name = groups?.get(2).orEmpty()
        val ext = groups?.get(3).orEmpty()

        // Looks up, for example, <host>.R$raw.help_style; any failure, including an empty type or
        // name, leaves id 0, which openRawResource rejects with NotFoundException.
        val id = try {
            val rClass = Class.forName("$host.R\$$type")
            rClass.getField(name).getInt(null)
        } catch (ignore: Throwable) {
            0
        }

        val bytes = try {
            val raw = context.resources.openRawResource(id)
            val bytes = ByteArray(raw.available())
            raw.read(bytes)
            raw.close()
            bytes
        } catch (ignore: IOException) {
            null
        } catch (_: Resources.NotFoundException) {
            null
        }

        // Only css gets a MIME type and a utf-8 encoding; the wildcard Access-Control-Allow-Origin
        // header lets a page from any origin read the response.
        return bytes?.let {
            WebResourceResponse(
                when (ext) {
                    "css" -> "text/css"
                    else -> null
                },
                when (ext) {
                    "css" -> "utf-8"
                    else -> null
                },
                200,
                "message",
                mapOf("Access-Control-Allow-Origin" to "*"),
                ByteArrayInputStream(it)
            )
        }
    }

}
