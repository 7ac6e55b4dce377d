package advertising.identifier;

import android.os.Binder;
import android.os.IInterface;

/**
 * Binder stub side of the advertising-identifier service.
 */
public abstract class AdvertisingIdStub extends Binder implements AdvertisingIdInterface, IInterface {

    /**
     * Always 0; it is assigned once, in the static initializer.
     */
    public static final int DEFAULT_CODE;

    static {
        DEFAULT_CODE = 0;
    }
}
