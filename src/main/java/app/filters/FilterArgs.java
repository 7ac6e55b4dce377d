/*
 * Static readers for the selected date, the full card list and the PFM period mode. Each is
 * fetched from a Bundle by a fixed key with the typed getter for its expected class.
 */
package app.filters;

import android.os.Bundle;

import mellenix.enrolment2.CardInfoParcel;
import pfm.data.PeriodMode;

import java.io.Serializable;
import java.time.LocalDate;
import java.util.ArrayList;

public final class FilterArgs {
    public static Serializable getSelectedDate(Bundle bundle) {
        return bundle.getSerializable("EXTRA_FILTER_SELECTED_DATE", LocalDate.class);
    }

    public static ArrayList getAllCardsInfo(Bundle bundle) {
        return bundle.getParcelableArrayList("ARG_ALL_CARDS_INFO", CardInfoParcel.class);
    }

    public static Serializable getPfmPeriodMode(Bundle bundle) {
        return bundle.getSerializable("EXTRA_PFM_PERIOD_MODE", PeriodMode.class);
    }

}
