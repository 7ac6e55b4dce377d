/*
 * Builds a request yielding a Currency2, steered by one flag.
 */
package app.card.rates;

import F8.i_2;
import app.currency.Currency2;

public interface RequestFactory {
    i_2<Currency2> buildRequest(boolean z);
}
