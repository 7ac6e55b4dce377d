/*
 * Callback that receives a remote config container together with an app id.
 */
package app.platform.util;

import com.google.firebase.remoteconfig.internal.ConfigContainer;

public interface ConfigListener<K, V> {
    void onConfigUpdate(String appId, ConfigContainer configContainer);
}
