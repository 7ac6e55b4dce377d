package app.agreements2;

import io.reactivex.rxjava3.core.Single;

import app.signing5.Service2;
import app.signing5.ServiceList;

/**
 * Exposes the first matching service, readiness, and a service list taking a refresh flag.
 */
public interface SyncDataSource {
    Single<Object> getState();

    Single<ServiceList> getItems(boolean refresh);

    boolean isReady();

    /** True when the cached service list holds a payment service entry. */
    default boolean hasPaymentService() {
        AgreementCache cache = AgreementCache.Companion.getInstance();
        ServiceList services = cache != null ? cache.getCachedServices() : null;
        if (services == null) {
            return false;
        }
        for (Service2 service : services.getServices()) {
            if ("payment".equals(service.getServiceType())) {
                return true;
            }
        }
        return false;
    }

    /** Whether the payment service (the first one getState gives) is enabled; fails when there is none. */
    default Single<Boolean> fetchPaymentServiceActivated() {
        return getState().map(service -> ((Service2) service).isActive());
    }
}
