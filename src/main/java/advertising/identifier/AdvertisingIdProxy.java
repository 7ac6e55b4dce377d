/*
 * Client side of the advertising-identifier binder service. Each call writes the service's
 * interface token into a fresh request parcel and hands it to transactAndReadReply, which recycles
 * the request and checks the reply for a remote exception. The call then reads one value from the
 * reply and recycles it.
 */
package advertising.identifier;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder proxy for the advertising-identifier service.
 */
public final class AdvertisingIdProxy extends AdvertisingIdRemoteProxy implements AdvertisingIdInterface {

    public AdvertisingIdProxy(IBinder binder) {
        super(binder);
    }

    @Override
    public final String getId() throws RemoteException {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
        Parcel reply = transactAndReadReply(1, data);
        String result = reply.readString();
        reply.recycle();
        return result;
    }

    @Override
    public final boolean isLimitAdTrackingEnabled() throws RemoteException {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
        // Transaction 2 carries an extra int after the token, while getId sends only the token.
        data.writeInt(1);
        Parcel reply = transactAndReadReply(2, data);
        // Any nonzero int in the reply counts as true.
        boolean result = reply.readInt() != 0;
        reply.recycle();
        return result;
    }
}
