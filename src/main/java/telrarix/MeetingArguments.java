/*
 * Static helpers that read typed values from argument bundles by fixed keys.
 */
package telrarix;

import android.os.Bundle;

import java.io.Serializable;
import java.util.ArrayList;

import app.loan.invoice.PaymentSpeed;
import app.prebooking.PreBookedMeetingTopic;
import nb.features.messages.view.MessagesCalendarFragment;

public final class MeetingArguments {
    /**
     * The class-checked getSerializable and getParcelableArrayList calls return null when the key
     * is absent or its value is not of the given class.
     */
    public static Serializable getFilterDateType(Bundle args) {
        return args.getSerializable("EXTRA_FILTER_DATE_TYPE", MessagesCalendarFragment.DateType.class);
    }

    public static ArrayList getMeetingTopics(Bundle args) {
        return args.getParcelableArrayList("meeting-topics", PreBookedMeetingTopic.class);
    }

    /**
     * Reads the key that ViewClickListener2 writes when it opens the payment speed picker.
     */
    public static Serializable getPaymentSpeed(Bundle args) {
        return args.getSerializable("extra_payment_speed", PaymentSpeed.class);
    }

    /**
     * Serializable.class accepts any Serializable under this key, so callers must check its type.
     */
    public static Serializable getPfmPeriods(Bundle args) {
        return args.getSerializable("EXTRA_PFM_PERIODS", Serializable.class);
    }
}
