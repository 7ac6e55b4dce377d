package advertising.identifier;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Base binder proxy that holds the remote {@link IBinder} and performs transactions on it.
 */
public class AdvertisingIdRemoteProxy implements IInterface {

    /**
     * Remote object that every transaction goes through; asBinder returns this same instance.
     */
    public final IBinder binder;

    public AdvertisingIdRemoteProxy(IBinder binder) {
        this.binder = binder;
    }

    @Override
    public final IBinder asBinder() {
        return binder;
    }

    /**
     * Sends {@code data} with the given transaction code and returns the reply parcel.
     * The request parcel is always recycled; the reply is recycled only when an exception is thrown.
     */
    public final Parcel transactAndReadReply(int code, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            // Flag 0 makes this a blocking two-way call, so the reply is filled in before transact
            // returns.
            binder.transact(code, data, reply, 0);
            // Rethrows an exception that the remote side wrote into the reply, before any result
            // is read.
            reply.readException();
        } catch (RuntimeException | RemoteException e) {
            reply.recycle();
            throw e;
        } finally {
            // The request is recycled on every path, so callers must not touch data after this
            // call.
            data.recycle();
        }
        // On success the caller owns the reply and must recycle it.
        return reply;
    }
}
