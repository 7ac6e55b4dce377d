package advertising.identifier;

import android.os.IInterface;
import android.os.RemoteException;

/** Client interface of the "IAdvertisingIdService" binder service. */
public interface AdvertisingIdInterface extends IInterface {

    /**
     * Returns the advertising identifier (transaction 1).
     */
    String getId() throws RemoteException;

    /**
     * Returns whether limit-ad-tracking is enabled (transaction 2).
     */
    boolean isLimitAdTrackingEnabled() throws RemoteException;
}
