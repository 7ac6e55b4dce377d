/*
 * Declares the Retrofit endpoints that read and update the signed-in customer's info and contact
 * data. Each sits under a caller-supplied path prefix that is inserted unencoded, so slashes in it
 * become path segments.
 */
package app.user2

import F8.n_2
import customer.ContactInfo
import customer.Customer
import customer.SigningOrder
import customer.User
import customer.VerificationInfo
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path

interface UserApi {

	@GET("{prefix}/info")
	fun getInfo(
		@Path("prefix", encoded = true) prefix: String,
	): n_2<Customer>

	@PATCH("{prefix}/self/info")
	fun updateSelfInfo(
		@Path("prefix", encoded = true) prefix: String,
		@Body info: ContactInfo
	): n_2<Customer>

	/**
	 * Same PATCH path as updateSelfInfo; the only difference is the two signing headers carrying
	 * an order id and a verification code.
	 */
	@PATCH("{prefix}/self/info")
	fun updateSelfInfoWithSigning(
		@Path("prefix", encoded = true) prefix: String,
		@Body info: ContactInfo,
		@Header("signing-order-id") signingOrderId: String,
		@Header("signing-verification-code") signingVerificationCode: String
	): n_2<Customer>

	@GET("{prefix}/self/info")
	fun getSelfInfoRx(
		@Path("prefix", encoded = true) prefix: String,
	): n_2<Customer>

	/**
	 * Same GET as getSelfInfoRx, but as a suspend call returning User; Retrofit throws on a
	 * non-2xx response instead of returning a value.
	 */
	@GET("{prefix}/self/info")
	suspend fun getSelfInfo(
		@Path("prefix", encoded = true) prefix: String,
	): User

	@POST("{prefix}/self/info/signing")
	fun updateSigningInfoRx(
		@Path("prefix", encoded = true) prefix: String,
		@Body info: ContactInfo
	): n_2<SigningOrder>

	@POST("{prefix}/contact-info/signing")
	suspend fun submitSigningContact(
		@Path("prefix", encoded = true) prefix: String,
		@Body verificationInfo: VerificationInfo,
	): SigningOrder

	/**
	 * Declares no return type, so any response body is discarded.
	 */
	@POST("{prefix}/contact-info")
	suspend fun updateContactInfo(
		@Path("prefix", encoded = true) prefix: String,
		@Body verificationInfo: VerificationInfo,
		@Header("X-Cydalia-Signing-Order-Id") signingOrderId: String,
		@Header("X-Cydalia-Authorisation-Code") signingVerificationCode: String,
	)
}
