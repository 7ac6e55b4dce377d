// Stand-in for the Urban Airship SDK (not served here): only the members this app calls. Told when the push
// token changes.
package com.urbanairship.push;

public interface PushTokenListener {
    void onPushTokenUpdated(String token);
}
