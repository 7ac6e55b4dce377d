package account.details

import java.math.BigDecimal

/**
 * The lower bound of the plain overdraft interval. An overdraft interval starting anywhere else
 * is an authorised overdraft; InterestRangeFormatter also shows an overdraft without a lower
 * bound as starting from zero.
 */
@JvmField
val DEFAULT_OVERDRAFT_FROM_AMOUNT: BigDecimal = BigDecimal.ZERO
