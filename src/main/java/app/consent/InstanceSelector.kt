package app.consent

import okhttp3.ResponseBody
import func.throwing.ThrowingFunction
import java.io.IOException

/**
 * Single stateless instance that maps an ResponseBody to its string contents; an IOException
 * from the read propagates.
 */
object InstanceSelector : ThrowingFunction<Any?, Any?> {

    @Throws(IOException::class)
    override fun apply(o: Any?): Any {
        val payload = o as ResponseBody
        return payload.string()
    }
}
