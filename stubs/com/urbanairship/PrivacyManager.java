// Stand-in for the Urban Airship SDK (not served here): only the members this app calls. Keeps the set of
// enabled features (a bit mask) on the device and tells its listeners when it changes.
package com.urbanairship;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class PrivacyManager {
    public static final int FEATURE_NONE = 0;
    public static final int FEATURE_IN_APP_AUTOMATION = 1;
    public static final int FEATURE_MESSAGE_CENTER = 1 << 1;
    public static final int FEATURE_PUSH = 1 << 2;
    public static final int FEATURE_ANALYTICS = 1 << 4;
    public static final int FEATURE_TAGS_AND_ATTRIBUTES = 1 << 5;
    public static final int FEATURE_CONTACTS = 1 << 6;
    public static final int FEATURE_ALL = FEATURE_IN_APP_AUTOMATION | FEATURE_MESSAGE_CENTER | FEATURE_PUSH
            | FEATURE_ANALYTICS | FEATURE_TAGS_AND_ATTRIBUTES | FEATURE_CONTACTS;

    private static final String KEY = "com.urbanairship.PrivacyManager.enabledFeatures";

    /** Told after the enabled features change. */
    public interface Listener {
        void onEnabledFeaturesChanged();
    }

    private final SharedPreferences preferences;
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private int enabledFeatures;

    PrivacyManager(Context context, int defaultEnabledFeatures) {
        preferences = context.getSharedPreferences("com.urbanairship.stand_in", Context.MODE_PRIVATE);
        enabledFeatures = preferences.getInt(KEY, defaultEnabledFeatures);
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public int getEnabledFeatures() {
        synchronized (this) {
            return enabledFeatures;
        }
    }

    public void setEnabledFeatures(int features) {
        boolean changed;
        synchronized (this) {
            int next = features & FEATURE_ALL;
            changed = next != enabledFeatures;
            enabledFeatures = next;
            preferences.edit().putInt(KEY, next).apply();
        }
        if (changed) {
            for (Listener listener : listeners) {
                listener.onEnabledFeaturesChanged();
            }
        }
    }

    public void disable(int... features) {
        setEnabledFeatures(getEnabledFeatures() & ~combine(features));
    }

    /** True when every one of the features is enabled (and at least one is asked for). */
    public boolean isEnabled(int... features) {
        int wanted = combine(features);
        return wanted != FEATURE_NONE && (getEnabledFeatures() & wanted) == wanted;
    }

    public boolean isAnyFeatureEnabled() {
        return getEnabledFeatures() != FEATURE_NONE;
    }

    private static int combine(int... features) {
        int result = FEATURE_NONE;
        if (features != null) {
            for (int feature : features) {
                result |= feature;
            }
        }
        return result;
    }
}
