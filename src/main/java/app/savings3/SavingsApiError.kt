/*
 * Savings service error that classifies failures by HTTP status and error code, with a parser that
 * builds it from a Retrofit error response through Gson.
 */
package app.savings3

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import nb.common.networking.rest.ServiceError
import retrofit2.Response
import java.io.IOException

class SavingsApiError : ServiceError() {

    fun isUnconfirmedCustodyAgreement(): Boolean {
        return this.httpStatusCode == 403 && "ACCESS_DENIED_UNCONFIRMED_AGREEMENT_WITH_CUSTODIES" == this.error
    }

    fun isMissingCashAccount(): Boolean {
        // Both codes need status 500; a 403 with either code gives false.
        return this.httpStatusCode == 500 && ("ACCESS_DENIED_MISSING_CASH_ACCOUNT" == this.error || "ERROR_NO_CASH_ACCOUNT_LINKED_TO_CUSTODY" == this.error)
    }

    fun isUnconfirmedAgreement(): Boolean {
        return this.httpStatusCode == 403 && "ACCESS_DENIED_UNCONFIRMED_AGREEMENT" == this.error
    }


    object SavingsApiErrorParser {

        /**
         * Returns null for a null response, a missing error body, or an IO, state or JSON syntax
         * failure while reading; otherwise returns the parsed error with the response's status
         * code.
         */
        fun fromResponse(response: Response<*>?): SavingsApiError? {
            var savingsError: SavingsApiError? = null
            try {
                if (response != null && response.errorBody() != null) {
                    savingsError = Gson().fromJson(
                        ServiceError.readBody(response.errorBody()),
                        TypeToken.get(SavingsApiError::class.java)
                    )
                    // Set after parsing, so the checks above compare against the response's real
                    // status code.
                    savingsError?.httpStatusCode = response.code()
                }
            } catch (ignored: IOException) {
            } catch (ignored: IllegalStateException) {
            } catch (ignored: JsonSyntaxException) {
            }

            return savingsError
        }
    }
}
