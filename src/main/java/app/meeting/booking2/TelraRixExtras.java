/*
 * Reads the meeting type and the available product list from a Bundle of extras, using the typed
 * Bundle getters on API 33 and later and the untyped ones before that.
 */
package app.meeting.booking2;

import android.os.Build;
import android.os.Bundle;

import java.io.Serializable;
import java.util.ArrayList;

import nb.features.tink_common.enrol.model.TinkProductSelectionData;

public final class TelraRixExtras {

    public static Serializable getTelraRixType(Bundle bundle) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return bundle.getSerializable("extraTelraRixType", MeetingTypePresenter.MeetingType.class);
        }
        Serializable value = bundle.getSerializable("extraTelraRixType");
        // Before API 33 the value is type-checked by hand, so a missing key or another
        // Serializable yields null.
        return value instanceof MeetingTypePresenter.MeetingType ? value : null;
    }

    public static ArrayList<TinkProductSelectionData> getAvailableTinkProducts(Bundle bundle) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return bundle.getParcelableArrayList("extra_tink_available_products", TinkProductSelectionData.class);
        }
        return bundle.getParcelableArrayList("extra_tink_available_products");
    }
}
