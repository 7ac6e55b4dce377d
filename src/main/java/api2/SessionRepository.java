/*
 * Declares a rate load from two strings, a variant taking a boolean flag, and a reset yielding
 * currency codes.
 */
package api2;

import exchangerate.CurrencyCodes;
import exchangerate.ExchangeRate;

public interface SessionRepository {
    F8.n_2<ExchangeRate> load(String str, String str2);

    F8.n_2<CurrencyCodes> reset();

    F8.n_2<ExchangeRate> loadWithCache(String str, String str2, boolean z);
}
