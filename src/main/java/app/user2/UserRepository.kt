/*
 * Declares the user-data operations the app calls, mixing suspend methods with ones returning w_2
 * and n_2. It includes a two-step contact change: updateContact, then verifySigning with the order
 * id and code.
 */
package app.user2

import F8.n_2
import S8.w_2
import customer.ContactInfo
import customer.Customer
import customer.SigningOrder
import customer.User
import customer.VerificationInfo

interface UserRepository {

	fun observeUser(): w_2<Customer>

	suspend fun fetchUserInfo(): User

	suspend fun updateContact(verificationInfo: VerificationInfo): SigningOrder

	suspend fun verifySigning(
		verificationInfo: VerificationInfo,
		signingOrderId: String,
		signingVerificationCode: String,
	)

	fun updateSigningInfo(contactInfo: ContactInfo): w_2<SigningOrder>

	fun startSigning(
		contactInfo: ContactInfo,
		signingOrderId: String,
		signingVerificationId: String,
	): w_2<Customer>

	fun observeCustomerId(): n_2<String>

}
