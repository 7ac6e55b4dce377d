/*
 * Implements UserRepository over UserApi, caching customer data in the process-wide
 * UserSessionCache, which it creates and registers on the bus when observeUser or fetchUserInfo
 * finds none. Those two fill separate cache fields, startSigning overwrites userInfo, and the
 * other methods leave the cache alone.
 */
package app.user2

import app.common.bus.RxBus
import customer.ContactInfo
import customer.Customer
import customer.SigningOrder
import customer.User
import customer.VerificationInfo
import app.common.features.FeatureFlags
import app.common.features.ServiceType
import nb.common.config.AppVariant
import nb.common.config.FeatureFlag

internal class UserRepositoryImpl(
	private val userApi: UserApi,
	variant: AppVariant,
	private val rxBus: RxBus,
	private val featureManager: FeatureFlags,
) : UserRepository {

	/**
	 * Computed once at construction, so a later feature-flag change does not alter the prefix this
	 * instance uses.
	 */
	private val customerPrefix: String = ServiceType.prefixFor(
		variant, featureManager, ServiceType.USER_V3
	)

	override fun observeUser(): S8.w_2<Customer> {
		if (UserSessionCache.instance == null) {
			UserSessionCache.instance = UserSessionCache(rxBus).apply(rxBus::register)
		}
		// Example: the first call finds userInfo null and fetches, giving S8.n_2 a lambda that
		// stores the result; later calls wrap the cached Customer with F8.n_2.i until an agreement
		// switch or logout clears it.
		UserSessionCache.instance!!.let { sessionCache ->
			return sessionCache.userInfo?.let { S8.w_2(F8.n_2.i(it), E8.b_2.a()) }
				?: S8.w_2(
					S8.n_2(userApi.getSelfInfoRx(customerPrefix)) { sessionCache.userInfo = it },
					E8.b_2.a()
				)
		}
	}

	override suspend fun fetchUserInfo(): User {
		if (UserSessionCache.instance == null) {
			UserSessionCache.instance = UserSessionCache(rxBus).apply(rxBus::register)
		}
		return UserSessionCache.instance!!
			.run {
				selfInfo ?: userApi.getSelfInfo(customerPrefix).apply { selfInfo = this }
			}
	}

	override suspend fun updateContact(verificationInfo: VerificationInfo): SigningOrder {
		return userApi.submitSigningContact(customerPrefix, verificationInfo)
	}

	override suspend fun verifySigning(
		verificationInfo: VerificationInfo,
		signingOrderId: String,
		signingVerificationCode: String,
	) {
		userApi.updateContactInfo(
			prefix = customerPrefix,
			verificationInfo = verificationInfo,
			signingOrderId = signingOrderId,
			signingVerificationCode = signingVerificationCode
		)
	}

	override fun updateSigningInfo(contactInfo: ContactInfo): S8.w_2<SigningOrder> =
		S8.w_2(
			userApi.updateSigningInfoRx(
				prefix = customerPrefix,
				info = contactInfo
			),
			E8.b_2.a()
		)

	/**
	 * Stores the returned Customer in userInfo only when a cache already exists; unlike
	 * observeUser, it never creates one.
	 */
	override fun startSigning(
		contactInfo: ContactInfo,
		signingOrderId: String,
		signingVerificationId: String,
	): S8.w_2<Customer> =
		S8.w_2(
			S8.n_2(
				userApi.updateSelfInfoWithSigning(
					prefix = customerPrefix,
					info = contactInfo,
					signingOrderId = signingOrderId,
					signingVerificationCode = signingVerificationId
				)
			) { UserSessionCache.instance?.userInfo = it },
			E8.b_2.a()
		)

	override fun observeCustomerId(): F8.n_2<String> {
		// The flag is read on every call and the cache is bypassed; when the flag is off, no
		// request is made and an IllegalStateException is passed to F8.n_2.f.
		return if (featureManager.isEnabled(FeatureFlag.CUSTOMER_INFO_V3_CUSTOMERID)) {
			S8.w_2(
				userApi.getSelfInfoRx(customerPrefix).j { it.customerId },
				E8.b_2.a()
			)
		} else {
			F8.n_2.f(IllegalStateException("CUSTOMER_INFO_V3_CUSTOMERID flag disabled"))
		}
	}
}
