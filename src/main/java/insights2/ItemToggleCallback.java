/*
 * Parcelable callback that is told about a toggle through a string and a boolean.
 */
package insights2;

import android.os.Parcelable;

public interface ItemToggleCallback extends Parcelable {
    void onToggle(String str, boolean z);
}
