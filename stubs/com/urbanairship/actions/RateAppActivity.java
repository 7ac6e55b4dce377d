// Stand-in for the Urban Airship SDK (not served here): only the members this app calls. The screen of
// Airship's rate-app action; the app's listeners (app.action.RateApp*) only start activities from it and
// finish it, and no Airship action launches it here.
package com.urbanairship.actions;

import android.app.Activity;

public class RateAppActivity extends Activity {
}
