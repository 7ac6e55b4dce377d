// Stand-in for the Urban Airship SDK (not served here): only the members this app calls. takeOff builds the
// privacy manager, push manager and channel, which keep their flags, push token and channel id on the device; there is
// no Airship server, so no push arrives through it.
package com.urbanairship;

import android.app.Application;
import android.content.Context;

import com.urbanairship.channel.AirshipChannel;
import com.urbanairship.push.PushManager;

public final class UAirship {
    public static final int AMAZON_PLATFORM = 1;
    public static final int ANDROID_PLATFORM = 2;

    /** Called once Airship is ready to use. */
    public interface OnReadyCallback {
        void onAirshipReady(UAirship airship);
    }

    private static final Object LOCK = new Object();
    private static volatile boolean isFlying;
    private static volatile boolean isTakingOff;
    private static Application application;
    private static UAirship sharedAirship;

    private final AirshipConfigOptions airshipConfigOptions;
    private final PrivacyManager privacyManager;
    private final PushManager pushManager;
    private final AirshipChannel channel;
    /** Kept under the caller's name (app/transactions/PushUtils reads it; its public name isn't shown). */
    public final app.airship.AirshipComponent g;

    private UAirship(Application application, AirshipConfigOptions options) {
        this.airshipConfigOptions = options;
        this.privacyManager = new PrivacyManager(application, options.enabledFeatures);
        this.pushManager = new PushManager(application, privacyManager);
        this.channel = new AirshipChannel(application, privacyManager);
        this.g = new app.airship.AirshipComponent(options);
    }

    /**
     * Starts Airship once per process; later calls are ignored. Another Application is another process (as each test
     * under Robolectric starts its own in one JVM), for which Airship takes off anew. The callback runs when Airship
     * is ready.
     */
    public static void takeOff(Application application, AirshipConfigOptions options, OnReadyCallback readyCallback) {
        if (application == null) {
            throw new IllegalArgumentException("Application argument must not be null");
        }
        UAirship airship;
        synchronized (LOCK) {
            if ((isFlying && UAirship.application == application) || isTakingOff) {
                return;
            }
            isTakingOff = true;
            UAirship.application = application;
            airship = new UAirship(application, options != null ? options : new AirshipConfigOptions.Builder().build());
            sharedAirship = airship;
            isFlying = true;
            isTakingOff = false;
            LOCK.notifyAll();
        }
        airship.channel.createIfAllowed();
        if (readyCallback != null) {
            readyCallback.onAirshipReady(airship);
        }
    }

    /** The instance takeOff made, waiting for a takeOff in progress. */
    public static UAirship shared() {
        synchronized (LOCK) {
            while (isTakingOff) {
                try {
                    LOCK.wait();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    break;
                }
            }
            if (!isFlying) {
                throw new IllegalStateException("Take off must be called before shared()");
            }
            return sharedAirship;
        }
    }

    public static boolean isFlying() {
        return isFlying;
    }

    public static boolean isTakingOff() {
        return isTakingOff;
    }

    public static Context getApplicationContext() {
        if (application == null) {
            throw new IllegalStateException("TakeOff must be called first.");
        }
        return application.getApplicationContext();
    }

    public static String getPackageName() {
        return getApplicationContext().getPackageName();
    }

    public AirshipConfigOptions getAirshipConfigOptions() {
        return airshipConfigOptions;
    }

    /** Always Android: the stand-in knows no Amazon devices. */
    public int getPlatformType() {
        return ANDROID_PLATFORM;
    }

    public PrivacyManager getPrivacyManager() {
        return privacyManager;
    }

    public PushManager getPushManager() {
        return pushManager;
    }

    public AirshipChannel getChannel() {
        return channel;
    }
}
