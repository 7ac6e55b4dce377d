package address

class ApiError {
  @field:i7.b_2("error")
  private var error: String? = null

  @field:i7.b_2("error_description")
  private var errorDescription: String? = null

  /**
   * Returns null when no error value was set.
   */
  fun getError(): String? {
    return error
  }
}
