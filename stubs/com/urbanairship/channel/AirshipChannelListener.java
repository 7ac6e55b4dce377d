// Stand-in for the Urban Airship SDK (not served here): only the members this app calls. Told when the
// channel is created or updated.
package com.urbanairship.channel;

public interface AirshipChannelListener {
    void onChannelCreated(String channelId);

    void onChannelUpdated(String channelId);
}
