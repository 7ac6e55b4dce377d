package app.agreements2;

import io.reactivex.rxjava3.core.Single;

import app.signing5.ServiceList;

/**
 * Exposes the first matching service, readiness, and a service list taking a refresh flag.
 */
public interface SyncDataSource {
    Single<Object> getState();

    Single<ServiceList> getItems(boolean refresh);

    boolean isReady();
}
