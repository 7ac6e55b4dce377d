// Stand-in for the Urban Airship SDK (not served here): only the members this app calls. Keeps the user's
// notification opt-in on the device and the listeners and provider the app sets; there is no push provider
// behind it, so it has no push token and delivers no push.
package com.urbanairship.push;

import android.content.Context;
import android.content.SharedPreferences;

import com.urbanairship.PrivacyManager;
import com.urbanairship.push.notifications.NotificationProvider;

import java.util.List;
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
    }

    /** The push provider's token: none here, as no push provider registers this device. */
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
