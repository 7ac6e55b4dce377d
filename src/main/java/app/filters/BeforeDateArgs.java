/*
 * Static readers that pull the before-date filter and the agreement list out of a Bundle by fixed
 * keys, using the typed getters that check each value's class.
 */
package app.filters;

import android.os.Bundle;

import app.agreements.model.Agreement;

import java.io.Serializable;
import java.time.LocalDate;
import java.util.ArrayList;

public final class BeforeDateArgs {
    public static Serializable getSelectedDateBefore(Bundle bundle) {
        return bundle.getSerializable("EXTRA_FILTER_SELECTED_DATE_BEFORE", LocalDate.class);
    }

    public static ArrayList getAgreements(Bundle bundle) {
        return bundle.getParcelableArrayList("agreements", Agreement.class);
    }
}
