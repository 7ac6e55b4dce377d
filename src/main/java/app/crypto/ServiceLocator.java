package app.crypto;

import app.cache.CachedValue;
import app.cache.SessionStore;

import app.rx.operators2.PaymentCache;

import nb.common.networking.rest.RestClient;

/**
 * Hands out caches by name and the session store, and offers shutdown.
 */
public interface ServiceLocator {
    void shutdown();
    PaymentCache createCall(RestClient loader, String cacheName);
    CachedValue getRepository(String cacheName);
    SessionStore getSessionStore();
}
