/*
 * A Parcelable action callback that also exposes a title string.
 */
package app.serialization;

import android.os.Parcelable;

import app.callbacks4.ActionCallback;

public interface TitledParcelable extends Parcelable, ActionCallback {
    String getTitle();
}
