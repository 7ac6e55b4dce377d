/*
 * Saved-state provider for the activity; it fetches the delegate through zp but always returns a
 * new empty Bundle.
 */
package appcompat;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public final class SavedStateProvider implements r3.c_2.b_2 {
    public final AppCompatActivity activity;

    public SavedStateProvider(AppCompatActivity appCompatActivity) {
        this.activity = appCompatActivity;
    }

    @Override
    public final Bundle a() {
        Bundle bundle = new Bundle();
        this.activity.zp().getClass();
        return bundle;
    }
}
