package app.agreements2;

import app.reactive.Single;

import app.rx.CredentialsStatus;

import app.signing5.ServiceList;

/**
 * Exposes credentials state, readiness, and a service list taking a refresh flag.
 */
public interface SyncDataSource {
    CredentialsStatus getState();

    Single<ServiceList> getItems(boolean refresh);

    boolean isReady();
}
