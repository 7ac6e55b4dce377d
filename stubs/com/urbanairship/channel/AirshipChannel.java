// Stand-in for the Urban Airship SDK (not served here): only the members this app calls. The channel id is
// made on the device (no Airship server registers it) once any privacy feature is enabled, kept, and told
// to the listeners.
package com.urbanairship.channel;

import android.content.Context;
import android.content.SharedPreferences;

import com.urbanairship.PrivacyManager;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public final class AirshipChannel {
    private static final String KEY = "com.urbanairship.channel.ID";

    private final SharedPreferences preferences;
    private final PrivacyManager privacyManager;
    private final List<AirshipChannelListener> listeners = new CopyOnWriteArrayList<>();

    public AirshipChannel(Context context, PrivacyManager privacyManager) {
        this.preferences = context.getSharedPreferences("com.urbanairship.stand_in", Context.MODE_PRIVATE);
        this.privacyManager = privacyManager;
        privacyManager.addListener(this::createIfAllowed);
    }

    /** The channel id, or null while none was created. */
    public String getId() {
        return preferences.getString(KEY, null);
    }

    public void addChannelListener(AirshipChannelListener listener) {
        listeners.add(listener);
    }

    public void removeChannelListener(AirshipChannelListener listener) {
        listeners.remove(listener);
    }

    /** Creates the channel when it has none and some feature is enabled. */
    public void createIfAllowed() {
        String id;
        synchronized (this) {
            if (getId() != null || !privacyManager.isAnyFeatureEnabled()) {
                return;
            }
            id = UUID.randomUUID().toString();
            preferences.edit().putString(KEY, id).apply();
        }
        for (AirshipChannelListener listener : listeners) {
            listener.onChannelCreated(id);
        }
    }
}
