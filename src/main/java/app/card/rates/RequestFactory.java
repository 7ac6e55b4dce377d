package app.card.rates;

import app.rx.Request;

/**
 * Builds a Request; each implementation decides what the boolean flag means.
 */
public interface RequestFactory {
    Request buildRequest(boolean z);
}
