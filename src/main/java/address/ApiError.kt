/*
 * Gson model of an API error body: it reads error and error_description, and exposes only error.
 */
package address

import com.google.gson.annotations.SerializedName

class ApiError {
  @field:SerializedName("error")
  private var error: String? = null

  @field:SerializedName("error_description")
  private var errorDescription: String? = null

  fun getError(): String? {
    return error
  }
}
