// Stand-in for the Urban Airship SDK (not served here): only the members this app calls. Keeps the user's
// notification opt-in on the device and the listeners and provider the app sets. There is no push provider
// behind it: once user notifications and the push feature are enabled, it makes the push token on the device
// (as the channel makes its id), keeps it and tells the token listeners; no push is delivered.
package com.urbanairship.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.urbanairship.PrivacyManager;
import com.urbanairship.push.notifications.NotificationProvider;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public final class PushManager {
    private static final String KEY_USER_NOTIFICATIONS_ENABLED = "com.urbanairship.push.USER_NOTIFICATIONS_ENABLED";
    private static final String KEY_REGISTRATION_TOKEN = "com.urbanairship.push.REGISTRATION_TOKEN_KEY";

    private final SharedPreferences preferences;
    private final PrivacyManager privacyManager;
    private final List<PushTokenListener> pushTokenListeners = new CopyOnWriteArrayList<>();
    private volatile NotificationProvider notificationProvider;

    /** Set by the app under this name (its public name can't be told from the caller); kept as given. */
    public volatile Object r;

    public PushManager(Context context, PrivacyManager privacyManager) {
        this.preferences = context.getSharedPreferences("com.urbanairship.stand_in", Context.MODE_PRIVATE);
        this.privacyManager = privacyManager;
    }

    public boolean getUserNotificationsEnabled() {
        return preferences.getBoolean(KEY_USER_NOTIFICATIONS_ENABLED, false);
    }

    public void setUserNotificationsEnabled(boolean enabled) {
        preferences.edit().putBoolean(KEY_USER_NOTIFICATIONS_ENABLED, enabled).apply();
        String token;
        synchronized (this) {
            if (!enabled || getPushToken() != null || !privacyManager.isEnabled(PrivacyManager.FEATURE_PUSH)) {
                return;
            }
            token = UUID.randomUUID().toString();
            preferences.edit().putString(KEY_REGISTRATION_TOKEN, token).apply();
        }
        // Told on the main thread once registered, as the provider's answer comes after the call.
        new Handler(Looper.getMainLooper()).post(() -> {
            for (PushTokenListener listener : pushTokenListeners) {
                listener.onPushTokenUpdated(token);
            }
        });
    }

    /** The push token made on this device, or null while none was made. */
    public String getPushToken() {
        return preferences.getString(KEY_REGISTRATION_TOKEN, null);
    }

    public void addPushTokenListener(PushTokenListener listener) {
        pushTokenListeners.add(listener);
    }

    public void removePushTokenListener(PushTokenListener listener) {
        pushTokenListeners.remove(listener);
    }

    public NotificationProvider getNotificationProvider() {
        return notificationProvider;
    }

    public void setNotificationProvider(NotificationProvider provider) {
        notificationProvider = provider;
    }
}
