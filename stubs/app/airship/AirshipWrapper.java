// Stand-in for an Urban Airship SDK internal (not served here; the app names it app.airship.AirshipWrapper):
// built from an Airship component and its config options, which it keeps. Called members only.
package app.airship;

import com.urbanairship.AirshipConfigOptions;

public final class AirshipWrapper {
    public final AirshipComponent component;
    public final AirshipConfigOptions config;

    public AirshipWrapper(AirshipComponent component, AirshipConfigOptions config) {
        this.component = component;
        this.config = config;
    }
}
