package account

import app.deposit.Account
import java.math.BigDecimal

/**
 * The highest monthly payment limit the account allows: its available balance, null when the
 * account reports none (callers then fall back to MonthlyPaymentLimitViewModel.MAX_LIMIT).
 */
fun Account.maxPaymentLimit(): BigDecimal? = availableBalance
