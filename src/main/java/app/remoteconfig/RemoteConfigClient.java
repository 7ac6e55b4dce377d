package app.remoteconfig;

import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue;

import updates.ConfigUpdates;

import java.util.LinkedHashMap;
import java.util.Map;

//@formatter:off
public interface RemoteConfigClient {
    c6.j_2<Boolean> activate2();

    /**
     * Fetch and activation happen in one call; callers read the Boolean from the returned c6.j_2.
     */
    c6.j_2<Boolean> fetchAndActivate2();

    Map<String, FirebaseRemoteConfigValue> getAll();

    boolean getBoolean2(final String string);

    ConfigUpdates getUpdates();

    FirebaseRemoteConfigValue getValue(final String string);

    long getLong2(final String string);

    String getString2(final String string);

    c6.j_2<Void> setConfigSettingsAsync2(final FirebaseRemoteConfigSettings firebaseRemoteConfigSettings);

    /**
     * The map and the result are raw types, so entry types go unchecked at compile time.
     */
    c6.j_2 setDefaultsAsync2(final LinkedHashMap linkedHashMap);
}
