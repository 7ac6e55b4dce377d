package app.account

/** The HTTP response of an account update: isSuccessful, and the server's message when it is not. */
class AccountUpdateResult(val result: okhttp3.Response)
