package app.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue;

import kotlinx.coroutines.flow.Flow;

import java.util.LinkedHashMap;
import java.util.Map;

//@formatter:off
public interface RemoteConfigClient {
    Task<Boolean> activate();

    /**
     * Fetch and activation happen in one call; callers read the Boolean from the returned Task.
     */
    Task<Boolean> fetchAndActivate();

    Map<String, FirebaseRemoteConfigValue> getAll();

    boolean getBoolean(final String string);

    Flow<String> getUpdates();

    FirebaseRemoteConfigValue getValue(final String string);

    long getLong(final String string);

    String getString(final String string);

    Task<Void> setConfigSettingsAsync(final FirebaseRemoteConfigSettings firebaseRemoteConfigSettings);

    /**
     * The map's values are the defaults of each key, of the types Firebase accepts.
     */
    Task<Void> setDefaultsAsync(final LinkedHashMap<String, Object> linkedHashMap);
}
