/*
 * Picks a savings navigation target from a customer's consent and account state, and wraps it with
 * F8.n_2.i.
 */
package savings

import customer2.Customer

class ConsentStatusMapper(
	navigator: SavingsNavigatorImpl,
	@JvmField val bothTarget: SavingsNavigation,
	@JvmField val neitherTarget: SavingsNavigation,
	@JvmField val consentTarget: SavingsNavigation,
	@JvmField val activeTarget: SavingsNavigation,
) : I8.g_2<Customer, F8.n_2<SavingsNavigation>> {

	override fun apply_2(it: Customer): F8.n_2<SavingsNavigation> {
		val hasAccount = it.hasAccountOrSavingsGoal
		// A null agreement counts as no consent.
		val consentGiven = it.investmentServiceAgreement == true
		// Branch order matters. For example, no consent, an account and no restriction reaches
		// consentTarget, while consent without an account gives activeTarget.
		val nav = when {
			(!consentGiven && hasAccount && it.isRestrictedOrMinor) -> bothTarget
			!consentGiven && !hasAccount -> neitherTarget
			!consentGiven -> consentTarget
			!hasAccount -> activeTarget
			else -> bothTarget
		}
		return F8.n_2.i(nav)
	}
}
