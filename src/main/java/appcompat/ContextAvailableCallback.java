/*
 * Runs when the activity's context becomes available, and brackets the setup of the activity's
 * delegate.
 */
package appcompat;

import androidx.activity.ComponentActivity;
import androidx.appcompat.app.AppCompatActivity;

public final class ContextAvailableCallback implements g.b_2 {
    public final AppCompatActivity activity;

    public ContextAvailableCallback(AppCompatActivity appCompatActivity) {
        this.activity = appCompatActivity;
    }

    /**
     * The order matters: preCreate runs first, then a call with the key "androidx:appcompat" on
     * the activity's r3.c_2 object, then postCreate.
     */
    @Override
    public final void a(ComponentActivity componentActivity) {
        AppCompatActivity appCompatActivity = this.activity;
        AppCompatDelegate appCompatDelegate = appCompatActivity.zp();
        appCompatDelegate.preCreate();
        ((r3.c_2) appCompatActivity.d_4.b).a("androidx:appcompat");
        appCompatDelegate.postCreate();
    }
}
