// Stand-in for an Urban Airship SDK internal (not served here; the app names it app.airship.AirshipComponent):
// the part of Airship that UAirship holds as `g`, with the config options Airship took off with. Called members only.
package app.airship;

import com.urbanairship.AirshipConfigOptions;

public final class AirshipComponent {
    public final AirshipConfigOptions config;

    public AirshipComponent(AirshipConfigOptions config) {
        this.config = config;
    }
}
