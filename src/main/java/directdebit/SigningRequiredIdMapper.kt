package directdebit

import io.reactivex.rxjava3.functions.Function
import retrofit2.Response

// The server answers 409 and names the signing order that must be completed in a header.
internal object SigningRequiredIdMapper : Function<Response<Void>, String> {
    override fun apply(value: Response<Void>): String {
        val rawResponse = value.raw()
        // Any other status, including success, is an error, because only a 409 carries the id.
        if (rawResponse.code != 409) {
            throw RuntimeException("Invalid response code")
        }

        return rawResponse.headers["X-Cydalia-Signing-Required-With-Id"]
            ?: throw RuntimeException("Missing signing id")
    }
}
