package services;

import android.content.Context;

import app.owner.SessionOwner;

import servicehandles.ServiceHandle;

/**
 * Each method builds one service from a Context; only createSession takes an owner and returns a
 * plain Object.
 */
public interface ServiceFactory {

    ServiceHandle createAnalytics(Context context);

    ServiceHandle createServiceForUrl(Context context, String url);

    ServiceHandle createCache(Context context);

    ServiceHandle createLoginService(Context context);

    ServiceHandle createNetwork(Context context);

    Object createSession(SessionOwner owner);

    ServiceHandle createStorage(Context context);
}
