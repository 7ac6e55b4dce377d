/*
 * Asks the resolver for a login user id and turns every outcome into a GetLoginUserIdResult value.
 * HTTP failures are told apart by parsing their error body as a SigningOrder and reading its error
 * code. Any other failure becomes Error, while coroutine cancellation is rethrown.
 */
package app.signin

import app.enrolment.data.Resolver
import signing.model.SigningOrder
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import nb.common.networking.rest.readBody
import retrofit2.HttpException
import kotlin.coroutines.cancellation.CancellationException

class GetLoginUserIdUseCase(private val mtaManagementService: Resolver) {

    sealed class GetLoginUserIdResult {
        data class Success(val userId: String) : GetLoginUserIdResult()
        data object Error : GetLoginUserIdResult()
        data object NoLuidError : GetLoginUserIdResult()
        data class SigningRequired(val signInOrder: String) : GetLoginUserIdResult()
    }

    data class GetLoginUserIdUseCaseParameters(
        val signInOrder: String,
        val authenticationId: String,
    )

    /**
     * Never throws, except on cancellation. Every failure becomes a result value. Null params send nulls to resolve.
     */
    suspend fun getLoginUserId(
        params: GetLoginUserIdUseCaseParameters?,
    ): GetLoginUserIdResult {
        return try {
            val trackingIdentity = mtaManagementService.resolve(
                params?.signInOrder,
                params?.authenticationId,
            )
            // A missing luid throws here and lands in the last catch, which gives Error rather
            // than Success.
            GetLoginUserIdResult.Success(trackingIdentity.luid!!)
        } catch (exception: HttpException) {
            val httpResponse = exception.response()
            // Parse the error body to tell signing and missing-LUID failures apart
            val error = try {
                val body = httpResponse?.errorBody()
                if (httpResponse != null && body != null) {
                    // The body is read and parsed inside its own try, so an unreadable or
                    // malformed body yields null and falls through to Error below instead of
                    // escaping.
                    Gson().fromJson(readBody(body), TypeToken.get(SigningOrder::class.java)).apply {
                        requestId = httpResponse.raw().code
                    }
                } else {
                    null
                }
            } catch (ignored: Exception) {
                null
            }

            // For example, an error body with code sign_required and a non-blank signingOrderId
            // yields SigningRequired carrying that id, while the same code with a blank id yields
            // Error.
            when (error?.errorCode) {
                "sign_required" -> {
                    val signingOrderId = error?.signingOrderId
                    if (!signingOrderId.isNullOrBlank()) {
                        GetLoginUserIdResult.SigningRequired(signingOrderId)
                    } else {
                        GetLoginUserIdResult.Error
                    }
                }

                "no_luid_for_user" -> GetLoginUserIdResult.NoLuidError

                else -> GetLoginUserIdResult.Error
            }
        } catch (e: CancellationException) {
            // Caught before the generic Exception handler so that cancellation reaches the caller
            // instead of becoming Error.
            throw e
        } catch (e: Exception) {
            GetLoginUserIdResult.Error
        }
    }
}
