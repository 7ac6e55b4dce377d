/*
 * A Parcelable that also supplies an id, a label and a subtitle.
 */
package app.account3;

import android.os.Parcelable;

public interface ParcelableItem extends Parcelable {
    String getId();

    String getLabel();

    String getSubtitle();
}
